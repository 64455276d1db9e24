/*
 * Holds the group list shown in GROUPLIST, built from the server's newline-separated reply, and
 * tracks the selected group and its screen offset. up and down move the selection and scroll by
 * changing the inherited index. join and leave send requests through Displayable.client, whose
 * replies return to Displayable.dataFinished. joinedGroup keeps the name that leave sends.
 */
package chat;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GroupManager extends Manager {
	
	Group tmpGroup;

	Group selectedGroup;
	
	String joinedGroup;
	
	int selectedItem = 0;
	int selectedItemPos = 0;
	
	public GroupManager(int h) {
		super(-1, h);
	}
	/**
	 * Resets the list and parses each line up to a newline, dropping the character before it. Text
	 * after the last newline is ignored. Example: "A(2);\nB(0);\n" gives groups A and B, with A
	 * selected.
	 */
	public void getGroupList(String s) {
		items = new Vector();
		index = 0;
		selectedItem = 0;
		selectedItemPos = 0;
		while (s.indexOf("\n") != -1) {
			tmpGroup = new Group(s.substring(0, s.indexOf("\n")-1));
			if (items.size() == 0) {
				tmpGroup.select(true);
				selectedGroup = tmpGroup;
			}
			add(tmpGroup);
			s = s.substring(s.indexOf("\n")+1);
		}
		
	}
	public void up() {
		if (selectedItem > 0) {
			selectedGroup.select(false);
			selectedItem--;
			selectedGroup = (Group) items.elementAt(selectedItem);
			selectedGroup.select(true);
			// If the new selection lies above the first painted item, index goes back by the
			// group's lines and the offset resets to 0. Otherwise the offset moves up by one item
			// height.
			if (index > selectedItem) {
				selectedItemPos = 0;
				index -= selectedGroup.lines;
			} else {
				selectedItemPos -= selectedGroup.height;
			}
			System.out.println("ItemPos="+selectedItemPos+" SelectedItem="+selectedItem+" Index="+index);

		}
	}
	public void down() {
		if (selectedItem < (items.size()-1)) {
			selectedGroup.select(false);
			selectedItem++;
			selectedGroup = (Group) items.elementAt(selectedItem);			
			selectedGroup.select(true);
			
			// Scrolls once another item would not fit. Example: height 100, item height 20, offset
			// 70: 70+40=110 exceeds 100, so index grows and the offset stays 70.
			if ((selectedItemPos+2*selectedGroup.height) > height) {
				index += selectedGroup.lines;
			} else {
				
				selectedItemPos+=selectedGroup.height;
			}
			System.out.println("ItemPos="+selectedItemPos+" SelectedItem="+selectedItem+" Index="+index);
			
		}
	}
	public void join() throws IOException{
		// The tag JOIN_GROUP makes dataFinished read the reply as a join reply.
		Displayable.client.get("http://chatserver.example:8080/chat/cs?command=join&nick="+Client.encode(Config.nick)+"&group="+Client.encode(selectedGroup.name)+"&avatar="+Config.avatar+"&chanel="+Config.CHANEL,Client.JOIN_GROUP);
		// The log line shows nick and group unencoded, unlike the request.
		System.out.println("\nJoin Group: http://chatserver.example:8080/chat/cs?command=join&nick="+Config.nick+"&group="+selectedGroup.name+"&avatar="+Config.avatar+"&chanel="+Config.CHANEL);
		joinedGroup = selectedGroup.name;
	}
	/**
	 * Same request as join(), for a group given by name instead of the selection.
	 */
	public void join(String gr) throws IOException{
		Displayable.client.get("http://chatserver.example:8080/chat/cs?command=join&nick="+Client.encode(Config.nick)+"&group="+Client.encode(gr)+"&avatar="+Config.avatar+"&chanel="+Config.CHANEL,Client.JOIN_GROUP);
		System.out.println("\nJoin Group: http://chatserver.example:8080/chat/cs?command=join&nick="+Config.nick+"&group="+gr+"&avatar="+Config.avatar+"&chanel="+Config.CHANEL);
		joinedGroup = gr;
	}
	public void leave() throws IOException {
		// The tag LEAVE_GROUP makes dataFinished stop the chat and reload the group list.
		Displayable.client.get("http://chatserver.example:8080/chat/cs?command=leave&nick="+Client.encode(Config.nick)+"&group="+Client.encode(joinedGroup)+"&chanel="+Config.CHANEL,Client.LEAVE_GROUP);
	}
	public void drawUp(Graphics g) {
		// The arrows are right-aligned, 5 pixels above and below the vertical centre.
		g.drawImage(upImage,Config.SCREEN_WIDTH, (Config.SCREEN_HEIGHT/2)-5, Graphics.RIGHT|Graphics.BOTTOM);

	}
	public void drawDown(Graphics g) {
		g.drawImage(downImage,Config.SCREEN_WIDTH, (Config.SCREEN_HEIGHT/2)+5, Graphics.RIGHT|Graphics.TOP);
	}


}
