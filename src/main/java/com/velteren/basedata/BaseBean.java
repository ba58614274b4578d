/*
 * Carries a response code and message plus an arbitrary payload object; the text setters trim
 * their input and pass null through unchanged.
 */
package com.velteren.basedata;

// Referenced classes of package com.velteren.basedata:
//            Ro

public class BaseBean {

    /**
     * Static key names "respCode" and "respMesg", assigned in the static block below.
     */
    public static String RESPCODE;
    public static String RESPMESG;
    public Object obj;
    public String respCode;
    public String respMesg;
    public Ro ro;

    public BaseBean() {
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     * For example " OK " is stored as "OK".
     */
    public void setRespCode(String code) {
        respCode = code;
        if (respCode != null)
            respCode = respCode.trim();
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespMesg(String message) {
        respMesg = message;
        if (respMesg != null)
            respMesg = respMesg.trim();
    }

    public String getRespMesg() {
        return respMesg;
    }

    static {
        RESPCODE = "respCode";
        RESPMESG = "respMesg";
    }
}
