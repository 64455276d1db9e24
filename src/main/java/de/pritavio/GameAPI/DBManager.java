/*
 * Wraps one MIDP record store, opened by name and created if absent, and keeps each string as its
 * bytes in the platform's default encoding. append adds a new record at the next id, set
 * overwrites a record that already exists, and read collects them all again. Every
 * RecordStoreException is printed and swallowed, so callers never see a failure.
 */
package de.pritavio.GameAPI;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Strings kept in a record store, one a record; record ids count from 1 in the order of append.
 */
public class DBManager {
	RecordStore rs;

	public DBManager (String name) {
		try {
			rs = RecordStore.openRecordStore(name,true);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	/**
	 * All stored strings in the order of their record ids.
	 */
	public Vector read () {
		Vector items = new Vector();
		try {
			// Ids run from 1 to getNextRecordID()-1, so three appends give ids 1, 2 and 3. Any
			// exception ends the loop, and the strings read so far are still returned.
			for (int id=1;id<rs.getNextRecordID();id++) {
				items.addElement(new String(rs.getRecord(id)));
			}
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return items;
	}
	public void append (String s) {
		try {
			byte[] data = s.getBytes();
			rs.addRecord(data,0,data.length);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
	public void set (int recordId,String s) {
		try {
			byte[] data = s.getBytes();
			// Replaces the whole record. recordId must name an existing record; otherwise the
			// exception is printed and nothing changes.
			rs.setRecord(recordId,data,0,data.length);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
