/*
 * Runs after a tap enlarges the chapter preview, marks it fully shown when the cap exceeds the
 * rendered line count, and sets the label to match.
 */
package app.adapter2;

public class LineCountCheck implements Runnable {
    public final ChapterClickListener listener;

    public LineCountCheck(ChapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 展开后行数不足上限，说明内容已全部显示
        if (listener.item.maxlines > listener.holder.content.getLineCount()) {
            listener.item.maxreach = true;
            listener.item.setText(listener.holder.tv, "继续阅读下一章");
            // Once fully shown, the show view's background is removed.
            listener.holder.show.setBackgroundResource(0);
        } else {
            listener.item.setText(listener.holder.tv, "抢先阅读第一章");
        }
    }
}
