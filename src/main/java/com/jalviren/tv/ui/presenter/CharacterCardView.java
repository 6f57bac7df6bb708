/*
 * A circular actor card for Leanback rows. updateUi shows the upper-cased name and a placeholder
 * image, then asks ActorProvider for the actor, with this view as the listener. The success
 * callback loads the actor's medium image through GlideManager and crops it into a circle. Any
 * missing data or a failed load leaves the placeholder in place. updateUi must run before the
 * provider callback, because it is the only place mainImage and placeholderDrawable are assigned.
 */
package com.jalviren.tv.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.leanback.widget.BaseCardView;

import com.jalviren.api.provider.ActorProvider;
import com.jalviren.domain.intercept.GlideManager;
import com.jalviren.entity.Actor;
import com.jalviren.tv.R;

public class CharacterCardView extends BaseCardView implements ActorProvider.OnActorProviderListener {

    /**
     * Looked up in updateUi; the provider and Glide callbacks write into it.
     */
    public ImageView mainImage;
    /**
     * Shown while the actor loads, and again when the image load fails.
     */
    public Drawable placeholderDrawable;
    /**
     * The name updateUi asked for last, trimmed and lower-cased as ActorProvider compares it; a
     * lookup or image load for another name ends after a rebind and is dropped.
     */
    public String actorName;

    public CharacterCardView(Context context)  {
        super(context, null, R.style.BlueTheme_CharacterCardStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_character_card, this);
        // Focus swaps both the container and the image backgrounds between focused and not-focused
        // drawables; the not-focused container drawable is the padded variant.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                ImageView imageView = findViewById(R.id.main_image);
                View container = findViewById(R.id.container);
                if (hasFocus) {
                    container.setBackgroundResource(R.drawable.character_focused);
                    imageView.setBackgroundResource(R.drawable.character_focused);
                } else {

                    container.setBackgroundResource(R.drawable.character_not_focused_padding);
                    imageView.setBackgroundResource(R.drawable.character_not_focused);
                }
            }
        });
        setFocusable(true);
    }

    /**
     * RoundedBitmapDrawable with setCircular crops the bitmap to a circle sized from its shorter
     * side, so non-square photos are centred and cut.
     */
    private void setImageCicle(Bitmap bitmap){
        RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), bitmap);
        imageDrawable.setCircular(true);
        mainImage.setImageDrawable(imageDrawable);
    }

    @Override
    public void onActorProviderSuccess(Actor actor) {
        // A null actor, an actor other than the one the card now names, or a null image or
        // medium URL returns early, so the placeholder set in updateUi stays.
        if(actor == null || !actor.getName().replace(",", "").toLowerCase().equals(actorName))
            return;

        try {
            if(actor.getImage() == null)
                return;

            String imageUrl = actor.getImage().getMedium();
            if(imageUrl == null)
                return;

              // The image is loaded as a bitmap rather than a drawable, because the circular crop
              // needs the raw Bitmap.
              final String name = actorName;
              GlideManager.getBitmap(getContext(), imageUrl, new GlideManager.OnBitmap() {
                  @Override
                  public void onReady(Bitmap resource) {
                      if (name.equals(actorName))
                          CharacterCardView.this.setImageCicle(resource);
                  }

                  @Override
                  public void onException(int reason) {
                      if (name.equals(actorName))
                          CharacterCardView.this.mainImage
                              .setImageDrawable(CharacterCardView.this.placeholderDrawable);
                  }
              });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActorProviderFailure(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Resets the card to the placeholder before each lookup, so a reused card does not keep a
     * previous actor's photo.
     */
    public void updateUi(String postTitle) {
        TextView textView = findViewById(R.id.primary_text);
        mainImage = findViewById(R.id.main_image);
        // Only the displayed name is trimmed and upper-cased, so " john doe " shows as "JOHN DOE".
        // The provider still receives the untrimmed title.
        textView.setText(postTitle.trim().toUpperCase());
        actorName = postTitle.trim().toLowerCase();
        placeholderDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_account_circle_white);
        mainImage.setImageDrawable(placeholderDrawable);

        try {
            // The lookup reports back through onActorProviderSuccess or onActorProviderFailure;
            // exceptions thrown while starting it are printed and leave the placeholder.
            ActorProvider.get(postTitle, getContext(),this);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
