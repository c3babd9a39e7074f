package cn.com.elrotor.mobile.base.recyclerview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.ParameterizedType;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A news list item: inflates setViewLayoutId() and binds it with the binding class B (through its
 * static bind(View), as data binding generates it); a tap on the root calls onRootClick.
 */
public abstract class BaseNewsListItemView<B, VM extends BaseViewModel> extends FrameLayout implements View.OnClickListener {
    protected B dataBinding;
    protected boolean isForLive;

    public BaseNewsListItemView(Context context) {
        this(context, false);
    }

    @SuppressWarnings("unchecked")
    public BaseNewsListItemView(Context context, boolean isForLive) {
        super(context);
        this.isForLive = isForLive;
        View root = LayoutInflater.from(context).inflate(setViewLayoutId(), this, false);
        addView(root);
        root.setOnClickListener(this);
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            dataBinding = (B) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract int setViewLayoutId();

    public abstract void setDataToView(VM viewModel);

    public abstract void onRootClick(View v);

    @Override
    public void onClick(View v) {
        onRootClick(v);
    }
}
