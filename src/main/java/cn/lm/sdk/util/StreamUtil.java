package cn.lm.sdk.util;

import fusion.lm.communal.utils.various.JalvaLiaLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**  
 * @ClassName: StreamUtil.java
 * @Description: 输入流与字符串之间的转换

 */

public class StreamUtil {
	private static final String TAG = "StreamUtil";
	
	/** 
	 * @Title: readInputStream 
	 * @Description: 将inputstream读成字节数组
	 * @param @param is
	 * @param @return
	 * @return byte[] 
	 * @throws 
	 */
	private static byte[] readInputStream(InputStream is){
		// Reads the whole stream into memory, 1024 bytes at a time.
		ByteArrayOutputStream byteout = null;
		try {
			byte[] buffer = new byte[1024];
			int len = 0;
			byteout = new ByteArrayOutputStream();
			while((len=is.read(buffer))!=-1){
				byteout.write(buffer, 0, len);
			}
			// Both streams are closed only on success; if read throws, the input stream stays
			// open.
			byteout.close();
			is.close();
		} catch (Exception e) {
			// Errors are logged and swallowed, and whatever bytes were read before the failure are
			// returned.
			JalvaLiaLogger.d(TAG, "readInputStream()方法异常："+e.getMessage()+e.getCause());
		}
		return byteout.toByteArray();
	}
	
	/** 
	 * @Title: byteToString 
	 * @Description: 将字节数组转成字符串
	 * @param @param byte_array
	 * @param @return
	 * @return String 
	 * @throws 
	 */
	private static String byteToString(byte[] byte_array){
		String resultString = null;
		try {
			// Decodes as UTF-8; resultString stays null only if this throws.
			resultString = new String(byte_array,"UTF-8");
		} catch (Exception e) {
			JalvaLiaLogger.d(TAG, "byteToString()方法异常："+e.getMessage()+e.getCause());
		}
		return resultString;
	}
	
	
	/** 
	 * @Title: inputStreamToString 
	 * @Description: 将inputstream直接转成String
	 * @param is
	 * @return String 
	 */
	public static String inputStreamToString(InputStream is){
		return byteToString(readInputStream(is));
	}
	

}
