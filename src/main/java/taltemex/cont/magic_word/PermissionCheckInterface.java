package taltemex.cont.magic_word;

/**
 * Called when storage permission is held or just granted; the implementing activity starts the app
 * here.
 */
public interface PermissionCheckInterface {
    /**
     *  실제 액티비티에서 구현을 하면된다.
     */
    public void StartApp();
}
