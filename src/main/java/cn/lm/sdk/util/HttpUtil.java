/*
 * Runs a blocking HTTP GET and returns the whole response body as one string. Any failure returns
 * null.
 */
package cn.lm.sdk.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil{
	
	 /**
     * 执行http请求，并以字符串返回
     * @param url
     * @return
     */
    static public String executeHttpGet(String url){
    	HttpURLConnection httpConn = null;
    	InputStreamReader reader = null;
    	String retValue = null;
    	try{
    		URL httpURL = new URL(url);
    		httpConn = (HttpURLConnection)httpURL.openConnection(); 
    		// Only a read timeout of 5000 ms is set. A read that stalls longer throws, and the
    		// method returns null.
    		httpConn.setReadTimeout(5000);
    		// InputStreamReader uses the platform default charset, not one taken from the response
    		// headers.
    		reader = new InputStreamReader(httpConn.getInputStream());  
            BufferedReader buffReader = new BufferedReader(reader);  
            
            StringBuffer strBuff = new StringBuffer();  
           
            String line = null;  
            while ( ( line = buffReader.readLine() ) != null ){  
                // Lines are appended without separators, so the body's line breaks are lost.
                strBuff.append(line);  
            }  
            retValue = strBuff.toString();  
    	}catch(Exception e){
    		e.printStackTrace();
    	}finally{
    		// Disconnects before closing the reader. Both run whether or not the request
    		// succeeded.
    		if(httpConn != null){
    			httpConn.disconnect();
    		}
    		
    		if(reader != null){
    			try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    	}
    	
        return retValue;
    }
}
