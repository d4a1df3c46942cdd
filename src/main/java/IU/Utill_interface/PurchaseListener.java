package IU.Utill_interface;

/** Told when the store is ready (StartCall) and when a purchase or restore went through. */
public interface PurchaseListener {
	void StartCall();

	void UpdataPurchase(String id);
}
