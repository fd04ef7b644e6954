/*
 * Shows a home-screen prompt dialog with one image loaded from a URL and a close button. The
 * constructor only stores the URL and click listener. onCreateView sizes the dialog and inflates
 * the layout. It then wires the image to that listener and the close button to dismiss, and starts
 * loading the image.
 */
package prompt;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import dialoganim.DismissAnimation;
import dialogbase.ScaledDialog;
import drawable.CornerDrawables;
import net2.ImageLoaders;

import com.solteto.student.R;

/** 首页提示遮罩层 */
public class HomePromptView extends ScaledDialog<HomePromptView>{

    private View.OnClickListener clickListener;
    private String imageUrl;
    private ImageView closeButton;
    private ImageView promptImage;
    public HomePromptView(Context ctx, String imageUrl, View.OnClickListener clickListener) {
        super(ctx);
        this.clickListener = clickListener;
        this.imageUrl = imageUrl;
    }

    @Override
    public View onCreateView() {
        // Passes 0.65 and 0.5 to the base dialog's width and height scaling.
        widthScale(0.65f);
        heightScale(0.5f);
        dismissAnim(new DismissAnimation());
        View prompt = View.inflate(mContext, R.layout.prompt_home_view, null);
        promptImage = (ImageView) prompt.findViewById(R.id.prompt_home_img);
        // Image taps go only to the caller's listener; inside this class, only the close button
        // dismisses the dialog.
        promptImage.setOnClickListener(clickListener);
        closeButton = (ImageView) prompt.findViewById(R.id.close_btn_prompt_home_view);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The image view is already bound to its listener before loading starts.
        ImageLoaders.getUtils().display(promptImage, imageUrl);
        // Gives the view a white background whose corners are rounded by 5 dp, converted to
        // pixels.
        prompt.setBackgroundDrawable(CornerDrawables.cornerDrawable(Color.parseColor("#ffffff"), dpToPx(5.0f)));
        return prompt;
    }

    @Override
    public void setUiBeforShow() {
    }

    public interface LoadFinishListener{
        void loadFinish();
    }
}
