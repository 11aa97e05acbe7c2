// Local stand-in for SMSSDK's cn.smssdk.EventHandler (Mob SMS verification callbacks).
package cn.smssdk;

public class EventHandler {
	public EventHandler() {
	}

	public void afterEvent(int event, int result, Object data) {
	}
}
