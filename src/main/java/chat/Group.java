/*
 * Parses one group line such as "Lobby(5)" into the name "Lobby" and the member count 5.
 */
package chat;

public class Group extends SelectableLine {

	String name;
	
	int members;
	
	
	
	public Group(String code) {
		super(code);
		name = code.substring(0, code.indexOf("("));
		members = Integer.parseInt(code.substring(code.indexOf("(")+1,code.indexOf(")")));
	}

}
