/*
 * Callback run once storage permission is granted, to start the app.
 */
package taltemex.cont.machun_s2_kor;

public interface PermissionCheckInterface {
	public void StartApp();
}
