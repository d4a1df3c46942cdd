package Network_bma;

/** The server's reply to the sale info request (sale_info.txt); null stands for no reply. */
public class inapp_sale_info {
}
