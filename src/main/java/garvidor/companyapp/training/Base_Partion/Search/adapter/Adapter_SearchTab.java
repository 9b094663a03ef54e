/*
 * Builds one centred TextView per page of the ViewPager given to the constructor. Titles and count
 * come from that pager's own adapter, so the tab strip mirrors whatever that adapter holds.
 */
package garvidor.companyapp.training.Base_Partion.Search.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import garvidor.companyapp.training.R;

/**
 * The search screen's tabs: the pages' titles; the selected one stands out, a tap selects it.
 */
public class Adapter_SearchTab extends RecyclerTabLayout.Adapter<Adapter_SearchTab.ViewHolder> {
    private final Context context;

    public Adapter_SearchTab(Context context, ViewPager viewPager) {
        super(viewPager);
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        // Horizontal padding is the full dimension and vertical padding is half of it. For
        // example, 32px gives 32px at the sides and 16px at the top and bottom.
        int padding = context.getResources().getDimensionPixelSize(R.dimen._16font_mdp);
        title.setPadding(padding, padding / 2, padding, padding / 2);
        return new ViewHolder(title);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The pager must already have its adapter attached when tabs are bound or counted, since
        // getAdapter() is dereferenced directly here and in getItemCount.
        holder.title.setText(getViewPager().getAdapter().getPageTitle(position));
        // Only the tab at the current indicator position gets colorPrimary; every other tab gets
        // text_secondery, so the colour is refreshed only when a tab is rebound.
        holder.title.setTextColor(ContextCompat.getColor(context,
                position == getCurrentIndicatorPosition() ? R.color.colorPrimary : R.color.text_secondery));
        // The position captured at bind time is the page a tap moves the pager to.
        holder.title.setOnClickListener(v -> getViewPager().setCurrentItem(position));
    }

    @Override
    public int getItemCount() {
        return getViewPager().getAdapter().getCount();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        public ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
