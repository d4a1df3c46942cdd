/*
 * Takes a position as x and y through Position.
 */
package IU.Interface;

public interface senserPosition {
	void Position(float x, float y);
}
