/*
 * Base RecyclerView adapter that keeps a full list and a filtered list, builds view holders by
 * reflection from a holder class and a single layout, and filters by a case-insensitive substring
 * match on each item's toString. Subclasses supply only populateViewHolder. Binding and counting
 * read the filtered list, which starts as the same list object as the full one. A filter run
 * replaces the filtered list and then calls notifyDataSetChanged so the view redraws from it.
 */
package clubs.zerotwo.com.miclubapp.adapters.recyclerAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerFilterAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Filterable {

    List<T> dataObject;
    List<T> dataObjectFiltered;

    protected final Class<VH> mViewHolderClass;
    protected final int mModelLayout;

    /**
     * VH must have a public constructor taking one View, because onCreateViewHolder looks it up by
     * reflection.
     */
    public RecyclerFilterAdapter(List<T> dataObject, int modelLayout, Class<VH> viewHolderClass) {
        this.dataObject = dataObject;
        dataObjectFiltered = dataObject;
        mViewHolderClass = viewHolderClass;
        mModelLayout = modelLayout;
    }

    public void setData(List<T> data) {
        // Only the full list is replaced; displayed rows keep coming from dataObjectFiltered until
        // the next filter run rebuilds it from the new list.
        this.dataObject = data;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource to inflate
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Any reflective failure, such as a holder class with no public (View) constructor, is
        // rethrown unchecked, so it surfaces when the first row is created.
        try {
            Constructor<VH> constructor = mViewHolderClass.getConstructor(View.class);
            return constructor.newInstance(view);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, the layout resource id, which onCreateViewHolder
        // then receives as viewType and inflates.
        return mModelLayout;
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        T model = getItem(position);
        populateViewHolder(viewHolder, model, position);
    }

    public T getItem(int position) {
        // Positions index the filtered list, so they match what the view shows rather than the
        // full list.
        if (dataObjectFiltered != null) {
            return dataObjectFiltered.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (dataObjectFiltered != null) {
            return dataObjectFiltered.size();
        }
        return 0;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                // An empty query restores the full list; otherwise a new list is built. For
                // example, the query "Ab" keeps an item whose toString is "tabla", since both
                // sides are lowercased to "ab" and "tabla" before contains.
                if (charString.isEmpty()) {
                    dataObjectFiltered = dataObject;
                } else {
                    List<T> filteredList = new ArrayList<>();
                    for (T row : dataObject) {

                        if (row.toString().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    dataObjectFiltered = filteredList;
                }

                // performFiltering already sets dataObjectFiltered on the filter's worker thread;
                // publishResults sets it again from the results on the UI thread before notifying.
                FilterResults filterResults = new FilterResults();
                filterResults.values = dataObjectFiltered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                dataObjectFiltered = (ArrayList<T>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    protected abstract void populateViewHolder(VH viewHolder, T model, int position);
}
