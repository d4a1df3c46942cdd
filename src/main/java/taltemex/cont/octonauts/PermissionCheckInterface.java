/*
 * Callback run once the storage write permission is held.
 */
package taltemex.cont.octonauts;

public interface PermissionCheckInterface {

	public void StartApp();
}
