/*
 * Single callback the permission gate invokes once storage write access is granted.
 */
package taltemex.cont.newbadanamu;

public interface PermissionCheckInterface {
	public void StartApp();
}
