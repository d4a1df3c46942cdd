/*
 * Receives setPrice's sale info on the UI thread, or null.
 */
package Network_bma;

public interface PriceDataCallBack {
	void priceData(inapp_sale_info data);
}
