/*
 * Runs one HTTP GET per get() call on its own thread and reports status, progress, errors and the
 * body to a ClientListener. get() stores the URL and state and starts the thread; run() connects,
 * reads the body through readData, disconnects, then hands the body and the same state to
 * dataFinished. After stop(), results are dropped, because stop() has already reported null data.
 * A listener must be set before get() or stop().
 */
package chat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class Client implements Runnable{

	/**
	 * Request kinds; the value given to get() comes back unchanged in dataFinished.
	 */
	public static final int GET_HEAD=1;
	public static final int GET_GROUPS=2;
	public static final int JOIN_GROUP=3;
	public static final int REFRESH_DATA=4;
	public static final int LEAVE_GROUP=5;
	public static final int POST_DATA=6;
	
	int state;
	Thread runner;
	HttpConnection   connection	= null;
	ClientListener listener;
	String urlAdr;
	String dataString;
	/**
	 * While true, run() skips the final dataFinished call.
	 */
	boolean stopped=true;

	/**
	 * Opens urlAdr; run() closes the connection after every request, so the next opens its own.
	 */
	private void connect(
		) throws IOException {
		if (connection==null) {
			connection = (HttpConnection) Connector.open(urlAdr);
			listener.newMessage("Connected");
		} // if
	} // connect()  

	private void connect(String address) throws IOException {
		if (connection == null ) {
			connection = (HttpConnection) Connector.open(address);
		}	
	}

	private void disconnect(
		) throws IOException {
		if (connection!=null) {
			connection.close();
			listener.newMessage("Closed");
			connection=null;
		} // if
	} // disconnect()

	public void setListener(ClientListener l) {
		listener=l;
	}


	public void get(String adr,int newState){
		System.out.println("get <"+adr+">");
		urlAdr=adr;
		state=newState;
		runner = new Thread(this);
		stopped=false;
		runner.start();
	}

	public void stop(){
		runner=null;
		stopped=true;
		listener.newMessage("Abbort");
		listener.dataFinished(null,state);
	}

	public void run(){
		Thread thisThread = Thread.currentThread();
		// The body runs once, because the finally block clears runner.
		while (runner==thisThread) {
			listener.newMessage("Connect");
			try	{
				System.out.println("try to connect !");
				connect();
				System.out.println("connected");
				listener.newMessage("receive");
				dataString = readData();
				listener.setPercent(100);
				if (!stopped)
					listener.newMessage("close");
			} catch (Exception e) {
				System.out.println("OPS IOException im Thread !");
				e.printStackTrace();
				listener.newMessage("failed");
				dataString = null;
				listener.setException(e.getMessage());
			} finally  {
				runner=null;
				try {
					disconnect();
				} catch (IOException e) {
				}
			}
			// Even after a failure this reports, then with null data, unless stop() was called.
			if (!stopped)
				listener.dataFinished(dataString,state);
		} // while

	} // run()

	private String readData() throws IOException {
	InputStream	iStrm = null;
		try	{
			iStrm=connection.openInputStream();
			connection.getType();
			// getLength() is -1 when the server sends no length; then null is returned.
			int len=(int)connection.getLength();
			// A missing length (-1) or an empty body returns null.
			if (len>0) {
				listener.newMessage("data");
				ByteArrayOutputStream data=new ByteArrayOutputStream();
				for (int i=0;i<len;i++)
				{
					int b=iStrm.read();
					// A stream that ends early yields only the bytes read so far.
					if (b==-1)
						break;
					data.write(b);
					// The long cast keeps i*100 within range; len 200 and i 100 give 50.
					listener.setPercent((int)((long)i*100/len));
					if(stopped)
						break;
				}
				iStrm.close();
				disconnect();
				// Bytes are decoded with the platform default encoding.
				return new String(data.toByteArray());
			} else {
				System.out.println("Got Data len="+len);
				return null;
			}
		} finally {
			if (iStrm!=null) iStrm.close();
		} // try
	} // readData()

	/**
	 * URL-encodes each byte: digits, ASCII letters, '_' and '.' stay, a space becomes '+',
	 * anything else becomes %XX in uppercase hex, so "a b!" becomes "a+b%21".
	 */
	public static String encode(String in)
	{
		byte[] src = in.getBytes();
		if(src==null) return "";
		int srcLength = src.length;
		StringBuffer dst = new StringBuffer(3 * srcLength);
		for(int i=0; i<srcLength; i++)
		{
			// The mask turns negative bytes into 0..255 before the range checks.
			char b = (char) (src[i] & 0xFF);
			if (((b >= '0') && (b <= '9')) ||
				((b >= 'a') && (b <= 'z')) ||
				((b >= 'A') && (b <= 'Z')) ||
				(b == '_') || (b == '.'))
				dst.append(b);
			else if (b==' ')
				dst.append('+');
			else {
				// Padding then keeping the last two digits makes byte 0x0A "%0A".
				String hex = "00"+Integer.toString(b & 0xFF, 16);
				dst.append('%');
				dst.append(hex.substring(hex.length() - 2).toUpperCase());
			}
		}
		return dst.toString();
	}

} // Client
