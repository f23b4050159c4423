/*
 * Downloads the update package with one blocking GET inside onCreate, writes it to a download
 * folder on external storage and starts the package installer on it. A status other than 200 is
 * turned into an exception, so every failure lands in the single catch, which shows the status
 * line or error in a toast. finish runs in every case, so this screen never stays open.
 */
package brilerel.app.mpc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Started by FirstPage and GetVersion once the update server reports a newer version and the
 * memory card is mounted. Fetches the update file, saves it on the memory card and hands it to
 * the package installer. The callers have finished, so this screen ends the app's run either way.
 */
public class download extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		HttpClient client = new DefaultHttpClient();
		try
		{
			HttpGet get = new HttpGet("http://api.updates.example/P001.apk");
			HttpResponse responseGet = client.execute(get);
			// Only status 200 goes on to the download; any other code ends in the toast.
			if (responseGet.getStatusLine().getStatusCode() != 200)
			{
				throw new Exception(responseGet.getStatusLine().toString());
			}
			byte[] update = EntityUtils.toByteArray(responseGet.getEntity());

			File folder = new File(Environment.getExternalStorageDirectory(), "download");
			// The mkdirs result is not checked; if the folder cannot be made, the FileOutputStream
			// constructor throws and the toast shows.
			folder.mkdirs();
			File apk = new File(folder, "P001.apk");
			FileOutputStream out = new FileOutputStream(apk);
			out.write(update);
			out.close();

			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			// NEW_TASK lets the installer run as its own task, since this activity finishes right
			// after.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(install);
		}
		catch (Exception e)
		{
			Toast.makeText(getBaseContext(), "Update download failed.\n" + e.toString(), Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
