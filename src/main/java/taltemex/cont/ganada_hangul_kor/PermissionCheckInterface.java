/*
 * Callback contract the permission screen uses to start the app once storage access is granted.
 */
package taltemex.cont.ganada_hangul_kor;

public interface PermissionCheckInterface
    {
    public abstract void StartApp();
}
