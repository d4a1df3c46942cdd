package BMA_CO.Layer;

/** The grown-up check before a purchase. */
public class CCKidsLock {
	public interface KidsLockListener {
		void kidsLockMessge(boolean is_succes);
	}
}
