/*
 * Sends HTTP GET and POST requests and returns the response body as a string, reporting failures
 * to the caller's Handler as AppConstants.MSG_NETWORK_ERROR instead of throwing. buildQuery
 * encodes parameter maps for both postParams and get, postJson does the writing and reading for
 * each POST, and readStream turns a GET body into text. The calls block while the network works,
 * and the Handler must be non-null whenever an error path runs.
 */
package com.velsanix.foundation.utils;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class RequestHelper {
	 
	   public static void main(String[] args) {
	       
	    }
	    
	    /**
	     * POST请求，参数按 key=value&... 编码后作为请求体发送
	     * 
	     * @param params 请求参数
	     * @return 返回从网络获取的字符串
	     */
	    public static String postParams(Handler hd,String url,Map<String,String> params,String enc) {
	        // The key=value&... text from buildQuery becomes the body as is, so the headers and
	        // error handling are postJson's.
	        return postJson(hd,url, buildQuery(params,enc).toString(),enc);        
	    }
	    


		/**
	     * 提交json格式的post请求
	     * 
	     * @param param
	     *            请求体内容
	     * @return 返回从网络获取的字符串
	     */
	    public static String postJson(Handler hd,String request,String param,String enc) {
	        // Starts empty, so a failure before any line is read returns "" after the Handler is
	        // notified.
	        String result = "";// 返回的结果
	        BufferedReader in = null;
	        PrintWriter out = null;
	        try {
		        URL url=new URL(request);
			    URLConnection connection = url.openConnection();
				connection.setRequestProperty("Accept-Charset", enc);
				connection.setRequestProperty("Content-Type","application/json");
				connection.setDoOutput(true);
			    connection.setDoInput(true);
			    out = new PrintWriter(connection.getOutputStream());
	            // 发送请求参数
	            out.print(param);
	            // flush输出流的缓冲
	            out.flush();
	            // 定义BufferedReader输入流来读取URL的响应
	            in = new BufferedReader(new InputStreamReader(connection.getInputStream(),enc));
	            String line;
	            // readLine strips line breaks and nothing puts them back, so a body of two lines
	            // "a" and "b" comes back as "ab".
	            while ((line = in.readLine()) != null) {
	                result += line;
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	            // Any failure lands here, including an error status that makes getInputStream
	            // throw; result keeps whatever lines were already read.
	            hd.sendEmptyMessage(AppConstants.MSG_NETWORK_ERROR);
	            
	        }
	        // 使用finally块来关闭输出流、输入流
	        finally {
	            try {
	                if (out != null) {
	                    out.close();
	                }
	                if (in != null) {
	                    in.close();
	                }
	            } catch (IOException ex) {
	                ex.printStackTrace();
	                hd.sendEmptyMessage(AppConstants.MSG_NETWORK_ERROR);
	            }
	        }
	        return result;
	    }
	    
	 
	    /*
	     * 请求数据，以GET方式
	     */
	    public static String get(Handler hd,String targetUrl,Map<String,String> params,String enc){
	    	String request = targetUrl;  
		    byte[] data = null;  
			try {  
			    StringBuffer param =  buildQuery(params,enc);
				data = param.toString().getBytes();  
				// The query is appended after "?" even when params is empty, which leaves a bare
				// trailing "?".
				request =request+"?" + new String(data);  
				URL url = new URL(request);  
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				// Only connecting is limited to 3 seconds; no read timeout is set here.
				connection.setConnectTimeout(3000);  
				connection.setDoInput(true);  
				connection.setRequestMethod("GET");  
				connection.setUseCaches(false);  
				// Any status other than 200 returns "" without a Handler message, so callers
				// cannot tell it from an empty body.
				if (connection.getResponseCode() == 200) {  
				    InputStream is = connection.getInputStream();
				    try {
				        return readStream(is);
				    } finally {
				        try {
				            is.close();
				        } catch (IOException ex) {
				            ex.printStackTrace();
				        }
				        // Runs after the body is read, both on normal return and after a read
				        // failure.
				        connection.disconnect();
				    }
				} else {  
				    return "";  
				}  
			} catch (IOException e) {  
				hd.sendEmptyMessage(AppConstants.MSG_NETWORK_ERROR);
				return "";  
			}  
	    }
			    
        /**
         * Values are URL-encoded with enc but keys are not, and the trailing & is dropped: {a="x
         * y"} with UTF-8 gives a=x+y. An empty map makes deleteCharAt(-1) throw, which is caught,
         * so an empty buffer is returned.
         */
        public static StringBuffer buildQuery(Map<String,String> params,String enc)
        {
            StringBuffer content = new StringBuffer();        
            try{
                for (Map.Entry<String,String> entry : params.entrySet()) {
                    content.append(entry.getKey()).append("=");
                    String value = entry.getValue();
                    content.append(URLEncoder.encode(value, enc)).append("&");
                }
                int index = content.length();
                content.deleteCharAt(index-1);
              }catch(Exception e){
                  e.printStackTrace();
              }
              return content;
        }
        public static String mapToJson(Map<String,Object> datamap,String enc){
            String request = "";  
            try{
                JSONObject json=new JSONObject();  
                for(Map.Entry<String,Object> entry:datamap.entrySet()) {
                    json.put(entry.getKey(),entry.getValue());
                }
                request=json.toString();
              }catch(Exception e){
                e.printStackTrace();
            }
            return request;
        }
	    
	    /**
	     * Copies in 1024-byte chunks and decodes with the platform default charset; a read error
	     * returns the bytes gathered so far.
	     */
	    public static String readStream(InputStream is) {  
			ByteArrayOutputStream bo = new ByteArrayOutputStream();  
			int i = -1;  
			try {  
			    byte[] buffer = new byte[1024];   
			    while ((i = is.read(buffer)) != -1) {  
				bo.write(buffer, 0, i);  
			   }  
			} catch (IOException e) {  
			    e.printStackTrace();  
			}  
			return new String(bo.toByteArray());  
	   }  
	    
	    public static String urlDecode(String info){
	    	String dcd="";
	    	try {
	    		dcd=URLDecoder.decode(info, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
	    	return dcd;
	    }
	    

}
