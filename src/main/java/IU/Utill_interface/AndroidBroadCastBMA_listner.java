package IU.Utill_interface;

/** Told of SD card changes by AndroidBroadCast. */
public interface AndroidBroadCastBMA_listner {
}
