/*
 * Callback run once the storage permission has been granted.
 */
package taltemex.cont.littletown_job;

public interface PermissionCheckInterface {

    public void StartApp() ;

}
