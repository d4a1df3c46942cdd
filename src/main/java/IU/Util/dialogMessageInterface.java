package IU.Util;

/** Receives the loading dialog's progress text, from any thread. */
public interface dialogMessageInterface {
	void Message(String message);
}
