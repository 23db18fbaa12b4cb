/*
 * Shows an image file, given as a path in the "imageurl" extra, in a zoomable TouchImageView, with
 * banner ads loaded into the top and bottom layouts only when NetworkChecker reports a network.
 * The share button wraps the same file in a FileProvider content URI and opens a chooser to send
 * it along with a line of promotional text.
 */
package jeep.photo.editing.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;

import jeep.photo.editing.R;
import jeep.photo.editing.common.TouchImageView;
import jeep.photo.editing.common.LayoutHelper;
import jeep.photo.editing.common.NetworkChecker;
import jeep.photo.editing.common.AdSettings;
import jeep.photo.editing.common.CollectionLoader;

public class FullScreenImage extends AppCompatActivity {

	private CollectionLoader collectionLoader;
	private LayoutHelper bannerAds;
	private AdSettings adSettings;
	private TouchImageView fullImageView;
	private String imageUrl;
	private ImageView shareButton;
	private LinearLayout topLayout;
	private LinearLayout bottomLayout;
	private NetworkChecker adGate;
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_image);
		
		getSupportActionBar().setTitle("Full Image");
		fullImageView=(TouchImageView)findViewById(R.id.touchimage);
		collectionLoader=new CollectionLoader(this);
		shareButton = (ImageView)findViewById(R.id.share);
		
		adSettings=new AdSettings(this);
		adGate=new NetworkChecker(this);
		bannerAds=new LayoutHelper(this);

		topLayout=(LinearLayout)findViewById(R.id.fultop);
		bottomLayout=(LinearLayout)findViewById(R.id.fulbottom);

		if(adGate.isNetworkAvailable()){
			bannerAds.loadBanner(topLayout);
			bannerAds.loadBanner(bottomLayout);
		}
		
		Bundle b = getIntent().getExtras();
		imageUrl=b.getString("imageurl");
		position=b.getInt("position");
		
		// decodeFile returns null for a path it cannot read or decode, which leaves the view
		// empty.
		Bitmap bit = BitmapFactory.decodeFile(imageUrl);
		fullImageView.setImageBitmap(bit);
		

		shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The authority string must match a provider declared by the app, or getUriForFile
				// throws IllegalArgumentException.
				Uri uri = FileProvider.getUriForFile(FullScreenImage.this, "jeep.photo.editing.fileprovider", new File(imageUrl));
				
				final Intent sharingIntent = new Intent();
				
				sharingIntent.setAction(Intent.ACTION_SEND);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "Jeep Photo Editing http://play.google.com/store/apps/details?id="+getPackageName());
				sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
			    sharingIntent.setType("image/*");
			    // This grant lets the receiving app read the content URI.
			    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			    startActivity(Intent.createChooser(sharingIntent, "Share images..."));
			   
				
			}
		});
	}

}
