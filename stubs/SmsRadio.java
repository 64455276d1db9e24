/*
 * Stand-in for the phone's SMS radio (WMA), which MicroEmulator lacks: handed to the emulator with
 * "--impl SmsRadio", it serves Connector.open("sms://<number>"). Sending a text message there
 * prints "SMS to <number>: <text>" instead of going on air. An address that is no phone number
 * is refused with an IOException, as a radio refuses it. Only what GlobalChat calls does work.
 */
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public class SmsRadio extends ConnectorAdapter implements ImplementationInitialization {

	public void registerImplementation(Map parameters) {
		ImplFactory.registerGCF("sms", this);
	}

	public void notifyMIDletStart() {
	}

	public void notifyMIDletDestroyed() {
	}

	public Connection open(String name, int mode, boolean timeouts) throws IOException {
		final String number = name.substring("sms://".length());
		if (!number.matches("\\+?[0-9]+")) {
			throw new IOException("no phone number: " + number);
		}
		return new MessageConnection() {
			public Message newMessage(String type) {
				return newMessage(type, name);
			}

			public Message newMessage(String type, String address) {
				// Binary messages are refused here, unlike WMA, which also accepts them.
				if (!TEXT_MESSAGE.equals(type)) {
					throw new IllegalArgumentException("only text messages: " + type);
				}
				return new Text(address);
			}

			// Prints instead of transmitting, always to the number this connection was opened with
			// and ignoring the message's address, unlike WMA, which sends to the message's
			// address.
			public void send(Message message) {
				System.out.println("SMS to " + number + ": " + ((TextMessage) message).getPayloadText());
			}

			public void close() {
			}

			public int numberOfSegments(Message message) {
				throw new UnsupportedOperationException();
			}

			public Message receive() {
				throw new UnsupportedOperationException();
			}

			public void setMessageListener(MessageListener listener) {
				throw new UnsupportedOperationException();
			}
		};
	}

	static class Text implements TextMessage {
		String address;
		String text;

		Text(String address) {
			this.address = address;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}
	}
}
