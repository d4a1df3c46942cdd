/*
 * Callback PermissionCheckAcitivity invokes when storage write permission is granted.
 */
package taltemex.cont.his_show_kor;

public interface PermissionCheckInterface  {
	
		
		public void StartApp(); 
	
	 
}
