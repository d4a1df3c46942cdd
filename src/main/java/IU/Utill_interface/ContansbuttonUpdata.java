/*
 * Receives a tab index; TapOptionBtns sends the tapped tab's tag.
 */
package IU.Utill_interface;

public interface ContansbuttonUpdata {
	void UpdataCountansButton(int index);
}
