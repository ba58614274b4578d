/*
 * Bare holder for a response code and message in public fields.
 */
package com.velteren.basedata;

public class Ro {
	
	public Ro() {
	}
	
	public String respCode;
	public String respMesg;
}
