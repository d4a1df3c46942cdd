/*
 * Gate activity that shows a loading image and makes sure the storage write permission is granted
 * before calling StartApp on an injected PermissionCheckInterface. A resume with neither dialog
 * builder held calls setPermission, which either starts the app or shows a rationale dialog whose
 * Confirm sends the system request. The result handler starts the app on a grant; on a denial it
 * shows an exit dialog when the system would still show a rationale, or a Yes/No dialog leading to
 * the settings screen when it would not. Dialog callbacks go through the static activity reference
 * and clear their builder field, so a later resume checks again.
 */
package taltemex.cont.newbadanamu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

public class PermissionCheckAcitivity extends Activity implements
		PermissionCheckInterface {
	/**
	 * Request code that onRequestPermissionsResult matches.
	 */
	public static final int STORANGE_CODE = 10000;
	/**
	 * Static so the dialog listeners reach the instance set in onCreate.
	 */
	private static Activity activity = null;
	PermissionCheckInterface permissionCheckInterface;
	/**
	 * Held while the settings dialog is open; onResume skips the check until Yes, No or back
	 * clears it.
	 */
	AlertDialog.Builder dialog_D = null;
	/**
	 * Held while the exit dialog is open, which also keeps onResume from checking again.
	 */
	AlertDialog.Builder dialog_Close = null;
	private boolean is_bool = false;
	private boolean Check_permissionAlert = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		overridePendingTransition(0, 0);
		super.onCreate(savedInstanceState);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ImageView loading = new ImageView(this);
		loading.setBackgroundResource(R.drawable.loading);
		loading.setLayoutParams(lp);
		activity = this;
		setContentView(loading);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (dialog_D == null) {
			if (dialog_Close == null) {
				setPermission();
			}
		} else {
			if (dialog_Close == null && dialog_D == null) {
				setPermission();
			}
		}
	}

	public void setPermissionCheckInterface(
			PermissionCheckInterface _permissionCheckInterface) {
		permissionCheckInterface = _permissionCheckInterface;
	}

	public void setPermission() {
		// With no interface set, StartApp is skipped and the loading image stays on screen.
		if (checkPermission()) {
			if (permissionCheckInterface != null) {
				permissionCheckInterface.StartApp();
			}

		} else {
			RequestPermission();
		}

	}

	public void _StartActivity() {
		Intent i = new Intent(this, ContainerActivity.class);
		startActivity(i);
	}

	public void RequestPermission() {
		// Below M there is nothing to request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Check_permissionAlert becomes true once a non-empty result arrives. After that, this
			// method shows no rationale and makes no request, until Yes to the settings clears it.
			if (!Check_permissionAlert) {

				AlertDialog dialog = new AlertDialog.Builder(this).create();

				dialog.setMessage(getResources().getString(
						R.string.writepermission_reason));
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources()
						.getString(R.string.Confirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The answer comes back to onRequestPermissionsResult with
								// STORANGE_CODE.
								requestPermissions(
										new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
										STORANGE_CODE);

							}
						});
				dialog.show();
				dialog.setCancelable(false);
			}
		}
	}

	public boolean checkPermission() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		} else {

			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {

				return false;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean showRationale = false;
		int PermissionCode = -1;

		// An empty result means the request was cancelled; the flag is cleared and the activity
		// closes.
		if (grantResults.length == 0) {
			Check_permissionAlert = false;
			finish();
			return;
		} else {
			Check_permissionAlert = true;
		}
		PermissionCode = grantResults[0];
		// After a denial, true means the system would still show its prompt, while false means it
		// will not, so only the settings screen can grant the permission.
		showRationale = shouldShowRequestPermissionRationale(permissions[0]);
		switch (requestCode) {

		case STORANGE_CODE:
			if (PermissionCode != PackageManager.PERMISSION_GRANTED) {
				if (showRationale) {
					ExitAlert();
				} else {
					Alert(R.string.writestrogepermission_denied);
				}

			} else {
				permissionCheckInterface.StartApp();
			}
			break;
		}

	}

	public void ExitAlert() {
		dialog_Close = new AlertDialog.Builder(activity);
		// The denial text is a format string whose placeholder takes the app name.
		String msg = String.format(activity.getResources().getString(
				R.string.writestrogepermission_denied_exit),
				activity.getString(R.string.app_name));
		dialog_Close.setCancelable(false);
		dialog_Close.setMessage(msg).setPositiveButton(R.string.Confirm,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();

						dialog_Close = null;
						activity.finish();

					}
				});
		// Back closes the dialog and the activity just as Confirm does.
		dialog_Close.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					dialog.dismiss();
					dialog_Close = null;
					activity.finish();
					break;
				}
				return false;
			}
		});

		dialog_Close.show();
	}

	public void Alert(int msg) {
		dialog_D = new AlertDialog.Builder(activity);
		dialog_D.setCancelable(false);
		dialog_D.setMessage(msg)
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// No closes the activity without starting the app.
						dialog.dismiss();

						activity.finish();

						dialog_D = null;
					}
				})
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(
							DialogInterface dialog, int which) {

						// Yes opens this app's details screen and clears both the flag and the
						// builder, so the next onResume checks again and can show the rationale
						// once more.
						Intent intent = new Intent(
								android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
								.setData(Uri.parse("package:"
										+ activity.getPackageName()));
						activity.startActivity(intent);
						Check_permissionAlert = false;
						dialog_D = null;
					}
				});

		dialog_D.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					dialog.dismiss();
					dialog_D = null;
					activity.finish();
					break;
				}
				return false;
			}
		});
		dialog_D.show();
	}

	/**
	 * Empty: starting the app is left to the interface set through setPermissionCheckInterface.
	 */
	@Override
	public void StartApp() {

	}
}
