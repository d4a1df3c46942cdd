package Network_bma;

import java.util.HashMap;
import java.util.Map;

/** The sale percentages by market id, from the server's sale_info.txt ("id=percent" lines). */
public class inapp_sale_info {
	public final Map<String, Integer> sale = new HashMap<String, Integer>();

	public static inapp_sale_info parse(String text) {
		inapp_sale_info info = new inapp_sale_info();
		for (String line : text.split("\n")) {
			String[] kv = line.trim().split("=");
			if (kv.length == 2) {
				info.sale.put(kv[0].trim(), Integer.parseInt(kv[1].trim()));
			}
		}
		return info;
	}
}
