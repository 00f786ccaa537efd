/*
 * Preference row that shows a banner ad from its own layout. The ad request is built and loaded
 * only when the PRO flag is off; otherwise the banner view stays in the row but nothing is loaded
 * into it.
 */
package style_7.timetospeech_7;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import b.b.b.a.a.d;

import com.google.android.gms.ads.AdView;

import watch.face.FaceSettings;

public class PreferenceAdmob extends Preference {

    public PreferenceAdmob(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
     
        AdView adView = (AdView)view.findViewById(R.id.adView);
        
        if(!FaceSettings.sEnabled)
            adView.a(new d.a_2().a());
         
        return view;
    }    
}
