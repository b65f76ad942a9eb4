/*
 * Binds comment records into comment rows: user name, avatar, time, a tappable replies counter and
 * the content text. When a comment quotes a different user's content, convert appends a styled "
 * //@name: quote" tail whose name shows itself in a toast when tapped. Each quote is compared with
 * the header record from setHeaderData, so a quote equal to the header comment's own text is not
 * repeated. Every row is rebound when that header changes.
 */
package com.example.homemall.ui.activity.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.homemall.R;
import com.example.homemall.ui.activity.dto.EvaluatesListDTO;
import com.example.homemall.utils.ToastUtils;
import com.ixlaria.common.utils.DateUtil;
import com.ixlaria.common.utils.UniversalImageLoaderUtils;

import java.util.List;

public class ArticleEvaluatesAdapter extends BaseQuickAdapter<EvaluatesListDTO.RecordsBean, BaseViewHolder> {

    /**
     * Header comment set through setHeaderData; while it, or its content, is null no row gets a
     * quote tail.
     */
    private EvaluatesListDTO.RecordsBean recordsBean = null;

    public ArticleEvaluatesAdapter(List<EvaluatesListDTO.RecordsBean> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluatesListDTO.RecordsBean item) {


        TextView tvContent = helper.getView(R.id.tv_content);
        String appealName = item.getOtherUsername();
        String courseCommentContent = item.getCommentContent();
        String appealContent = item.getOtherContent();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(courseCommentContent);
        // The tail is added only when the quoted user differs from this comment's user, the quote
        // exists, and it differs from the header comment's content.
        if (appealName != null && !appealName.equals(item.getUsername()) && appealContent != null && recordsBean != null && recordsBean.getCommentContent() != null && !appealContent.equals(recordsBean.getCommentContent())) {
            spannableStringBuilder.append(" //");
            final String finalAppealName = "@" + appealName + ": ";
            spannableStringBuilder.append(finalAppealName);

            // Despite its type, this span only sets the name colour and turns underlining off.
            UnderlineSpan underlineSpan = new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#FC0B85E3"));
                    ds.setUnderlineText(false);
                }
            };
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ToastUtils.cancelToast();
                    ToastUtils.toast("" + finalAppealName);
                }
            };
            // " //" is three characters, so the "@" starts at content length plus 3, and the last
            // ": " is the one just appended. With content "hi" and name "Bo" the text is "hi
            // //@Bo: ", the tappable range is [5, 8) covering "@Bo", and the colour range is [5,
            // 10).
            int atNameStart = courseCommentContent.length() + 3;
            int atNameSEnd = spannableStringBuilder.toString().lastIndexOf(": ");
            //设置点击事件
            spannableStringBuilder.setSpan(clickableSpan, atNameStart, atNameSEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(underlineSpan, courseCommentContent.length() + 3, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


            if (item.getOtherContent() != null) {
                // Continuing that example, greyStart is 9 and appending "ok" gives the grey range
                // [9, 12).
                int greyStart = spannableStringBuilder.length() - 1;
                spannableStringBuilder.append(item.getOtherContent());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#888888"));
                // The grey range starts one past the ": " after the name, so it covers the space and the
                // quoted content.
                spannableStringBuilder.setSpan(colorSpan, greyStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // A ClickableSpan receives taps only when its TextView uses a link movement method.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // A null user name gets a fixed anonymous label; the replies counter is shown only for a
        // count above zero, as the count followed by a fixed suffix.
        helper.setText(R.id.tv_user_name, item.getUsername() == null ? "匿名" : item.getUsername())
                .setText(R.id.tv_content, spannableStringBuilder)
                .setText(R.id.tv_time_comment, DateUtil.getDateTime(item.getCommentCreatetime()))
                .setTextColor(R.id.tv_time_comment, mContext.getResources().getColor(R.color.black))
                .setGone(R.id.tv_second_comments, item.getNum() > 0)
                .setText(R.id.tv_second_comments, item.getNum() + "回复");
        UniversalImageLoaderUtils.displayImage(item.getAvatar(), (ImageView) helper.getView(R.id.riv_user_head), R.mipmap.app_icon);
        // Taps on the replies counter reach the owner through the adapter's child-click listener,
        // not the row click.
        helper.addOnClickListener(R.id.tv_second_comments);
    }

    public void setHeaderData(EvaluatesListDTO.RecordsBean item) {
        // Rebinds every row because the quote check in convert reads this record.
        this.recordsBean = item;
        notifyDataSetChanged();
    }
}
