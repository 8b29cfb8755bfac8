/*
 * Fetches the body of one URL on a background thread and exposes the result through polling
 * getters. Connect stores the URL, cancels any request still in flight and starts a worker that
 * opens an HTTP or HTTPS connection, reads the whole body of a 200 response into rcvData and moves
 * connectState from NONE through CONNECTING to COMPLETE or FAIL. The conn field is shared with the
 * worker so that a newer Connect can disconnect an older request, whose worker then leaves the
 * state alone. rcvData and recDataSize are assigned before the body is fully read, so they hold a
 * finished result only once GetRequestState returns HTTPSTATE_COMPLETE.
 */
package com.callalin.skyproject.fw;

import android.util.Log;

import com.callalin.skyproject.jni.Natives;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class CMHttpUrlConnection {
	private HttpURLConnection conn = null;
	private String connectURL = null; // 접속하려는 URL
	private int connectState = HTTPSTATE_NONE ;    // 0 대기 1 진행 2 완료 3 실패
	private	byte[] rcvData = null;	  // 받아온 데이터
	private int	recDataSize;		  // 받아온 데이터의 크기
	 
    public static final int HTTPSTATE_NONE = 0;      
    public static final int HTTPSTATE_CONNECTING = 1;
    public static final int HTTPSTATE_COMPLETE = 2;  
    public static final int HTTPSTATE_FAIL = 3;   
	
	// SSL 호출을 위한 임시 코드
	final static HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
	    // Asks the platform default hostname verifier at call time, and the worker sets it on each
	    // HTTPS connection it opens.
	    public boolean verify(String hostname, SSLSession session) {
	        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	    }
	};
	
	/**
	 * Replaces the process-wide default socket factory for HttpsURLConnection, so it affects every
	 * HTTPS connection created afterwards, not only this class's. The worker calls it before each
	 * HTTPS request, and any failure is only printed, leaving the earlier factory in place.
	 */
	private static void installDefaultTlsContext() {
		// Install a TLS context using the platform's default trust managers
	try {
	        SSLContext sc = SSLContext.getInstance("TLS");
	        sc.init(null, null, new SecureRandom());
	        HttpsURLConnection
	                        .setDefaultSSLSocketFactory(sc.getSocketFactory());
	} catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	// 접속을 시도하는 URL
	public void Connect(String url) 
	{
		// The state is reset first so that a poll right after Connect never sees the previous
		// request's COMPLETE or FAIL. recDataSize is not reset and keeps the old size until the
		// new body's length is known.
		connectState = HTTPSTATE_NONE;
		connectURL = url;
		
		// Disconnects an earlier request still in flight. If that makes its worker throw, the
		// worker returns from its catch without changing state, because the field no longer holds
		// its connection.
		if(conn != null)
		{
			conn.disconnect();
			rcvData = null;
		}
		conn = null;
		
		try {
			new Thread(new Runnable() 
			{
				public void run()
				{
					HttpURLConnection conn = null; // this request's own; the field lets a newer Connect cancel it
					try {
						// The URL is read from the field when the thread runs, so if another
						// Connect stores a new URL before this point, this worker fetches the
						// newer one.
						URL url = new URL(connectURL);
						
						String protocol = url.getProtocol();
						if( protocol.toLowerCase().equals("https") ) {
							installDefaultTlsContext();
							
				            HttpsURLConnection httpsURLConnection =
				                    (HttpsURLConnection) url.openConnection();
				            httpsURLConnection.setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
				            
				            conn = httpsURLConnection;
						}
						else 
						{
							conn = (HttpURLConnection) url.openConnection();
						}
						// The connection is published only after it is opened; from here on a
						// newer Connect can disconnect it.
						CMHttpUrlConnection.this.conn = conn;
						
						if(conn != null)
						{
							// Allows 10 s to connect and 5 s between reads, and turns caching off
							// so each request goes to the network.
							connectState = HTTPSTATE_CONNECTING;
							conn.setConnectTimeout(10000);
							conn.setReadTimeout(5000);
							conn.setUseCaches(false);
							
							// Only status 200 counts as success. Any other code, including other
							// 2xx codes, ends in HTTPSTATE_FAIL with the code logged.
							if (conn.getResponseCode() == 200) 
						    {
								int size; // 가져온 데이터 크기
																		
								int readSize = 0;   // 읽은만큼 더해준다.
								int in_t = 8096;    // 한번에 읽을 사이즈
								
							     size = conn.getContentLength();
							     InputStream is = conn.getInputStream();
							     if(size < 0) // no Content-Length: the body runs to the end of the stream
							     {
							          ByteArrayOutputStream bos = new ByteArrayOutputStream();
							          byte[] buf = new byte[in_t];
							          for(int n; (n = is.read(buf)) != -1; ) bos.write(buf, 0, n);
							          // Setting readSize equal to size makes the fixed-length loop
							          // below skip, since the whole body is already in rcvData.
							          size = readSize = bos.size();
							          rcvData = bos.toByteArray();
							     }
							     else
							          rcvData = new byte[size];
							     recDataSize = size;
							     
							     // Reads into the preallocated array in chunks of at most 8096
							     // bytes, advancing by what each read returns. For example, size
							     // 20000 with full reads takes 8096, 8096 and then 3808. A
							     // Content-Length of 0 skips the loop and completes with an empty
							     // array.
							     while(readSize < size) 
							     {
							          in_t = size - readSize;
							          if(in_t > 8096)
							              in_t = 8096;
		
							          readSize += is.read(rcvData, readSize, in_t); 
							     }
							     is.close();
							     
							     connectState = HTTPSTATE_COMPLETE;
						    }
							else 
							{
								connectState = HTTPSTATE_FAIL;
								Log.v("MapleLive","HTTP : getResponseCode() : "+conn.getResponseCode());
							}
						}
						else 
						{
							connectState = HTTPSTATE_FAIL;
							if( Natives.GetIsCheat() )
								Log.v("MapleLive"," conn 실패");
						}
					} catch (MalformedURLException e) {
						// Returns only when a newer Connect has replaced or cleared the field. The
						// finally block still disconnects this connection, and the field reset
						// after the try is skipped.
						if(CMHttpUrlConnection.this.conn != conn) return; // a newer Connect cancelled this request
						e.printStackTrace();
						connectState = HTTPSTATE_FAIL;
						if( Natives.GetIsCheat() )
						{
							Log.v("MapleLive"," read MalformedURLException : msg = "+e.getMessage() );
							if( connectURL != null )
								Log.v("MapleLive","read MalformedURLException  : URL : "+connectURL );
							else 
								Log.v("MapleLive","read MalformedURLException  : connectURL is null" );
						}
						
						rcvData = null;
					} catch (IOException e) {
						if(CMHttpUrlConnection.this.conn != conn) return;
						e.printStackTrace();
						connectState = HTTPSTATE_FAIL;
						if( Natives.GetIsCheat() )
						{
							Log.v("MapleLive"," read IOException : msg = "+e.getMessage() );
							if( connectURL != null )
								Log.v("MapleLive","read IOException  : URL : "+connectURL );
							else 
								Log.v("MapleLive","read IOException  : connectURL is null" );
						}
						
						rcvData = null;
					} catch (Exception e) {
						if(CMHttpUrlConnection.this.conn != conn) return;
						e.printStackTrace();
						connectState = HTTPSTATE_FAIL;
						if( Natives.GetIsCheat()  )
						{
							Log.v("MapleLive"," read Exception : msg = "+e.getMessage() );
							if( connectURL != null )
								Log.v("MapleLive","read Exception  : URL : "+connectURL );
							else 
								Log.v("MapleLive","read Exception  : connectURL is null" );
						}
						
						rcvData = null;
					} 
					finally {
						if(conn != null)
							conn.disconnect();
					}
					
					// Clears the field only if it still holds this request's connection, so a
					// newer request's connection is not dropped.
					if(CMHttpUrlConnection.this.conn == conn) CMHttpUrlConnection.this.conn = null;
				}
			}, "httpConnThread").start();
		} catch (Exception e) {
			e.printStackTrace();
			connectState = HTTPSTATE_FAIL;
			if( Natives.GetIsCheat() )
				Log.v("MapleLive"," thread 실패 : %s" +e.getMessage() );
		}
	}
	
	// 받아온 request의 데이터를 리턴하여준다.
	public byte[] GetRequestBuf()
	{
		// Returns the worker's array itself, not a copy. It is null after a failure and may be
		// only partly filled while the state is CONNECTING.
		if(rcvData == null)
			return null;
		return rcvData; 
	}

	public int GetRequestState()
	{
		return connectState; 
	}
	
	/**
	 * Connect does not reset this value, so after a failed request it can still hold an earlier
	 * response's size; check the state before using it.
	 */
	public int GetHTTPRequestRecBufSize()
	{ 
		return recDataSize; 
	}
}
