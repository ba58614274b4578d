/*
 * Computes HMAC-SHA-256 over the UTF-8 bytes of a value with a 64-byte block. The key is hashed
 * when too long and padded with zeros. It is XORed into inner and outer pads, and the result is
 * the hash of the outer pad plus the hash of the inner pad plus the message.
 */
package unnamed;

public class HmacUtil {
   public static byte[] computeHmac(String value, String key) throws Exception{
       int blockSize = 64;
       
       byte ipad[] = new byte[blockSize];
       byte opad[] = new byte[blockSize];
       byte keyb[] = new byte[blockSize];
       int keyLen = key.length();
       Sha256 sha256 = new Sha256();
       // The length test counts characters, not bytes; a longer key is replaced by its 32-byte
       // SHA-256 digest.
       if (key.length() > blockSize) {
          byte[] res = sha256.hash(key.getBytes("UTF-8"));
          for (int i = 0; i < res.length; i++) {
             keyb[i] = res[i];
          }
          keyLen = res.length;
       } else {
          byte[] temp = key.getBytes();
          for (int i = 0; i < temp.length; i++) {
             keyb[i] = temp[i];
          }
       }
       
       // Bytes after the key stay zero, as the HMAC pad layout requires.
       for(int i=keyLen;i<blockSize;i++){
           keyb[i] = (byte)0x00;
       }

       for (int i = 0; i < blockSize; i++) {
          ipad[i] = (byte) (keyb[i] ^ 0x36);
          opad[i] = (byte) (keyb[i] ^ 0x5C);
       }

       // 以其中join字符串加上ipad
       byte[] stringBytes = value.getBytes("UTF-8");
       byte first[] = concatBytes(ipad, stringBytes);      
       // The inner digest replaces first, so the outer hash covers opad followed by 32 digest
       // bytes.
       first = sha256.hash(first);
       byte second[] = concatBytes(opad, first); 
       byte hmac[] = sha256.hash(second);

       return hmac;
   }
   
   /**
    * Returns a new array holding arr1 followed by arr2.
    */
   private static byte[] concatBytes(byte arr1[], byte arr2[]) {
	      byte result[] = new byte[arr1.length + arr2.length];
	      for (int i = 0; i < arr1.length; i++)
	         result[i] = arr1[i];
	      for (int i = 0; i < arr2.length; i++)
	         result[i + arr1.length] = arr2[i];
	      return result;
	   }	
}
