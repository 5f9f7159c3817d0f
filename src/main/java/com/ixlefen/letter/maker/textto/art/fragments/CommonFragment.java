/*
 * Shows a single-column list whose content is chosen by a string id passed in the fragment's
 * arguments. onCreateView inflates the layout, reads "id", finds the list and then calls getData.
 * getData builds a MyAdapter for that id, so it needs both the list view and the id to be set
 * first.
 */
package com.ixlefen.letter.maker.textto.art.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.adapter.MyAdapter;

public class CommonFragment extends Fragment {
    private RecyclerView ll_main;
    private String title;
    public String id;

    private void findView(View view) {
        ll_main = (RecyclerView) view.findViewById(R.id.ll_main);
    }


    private void initAction() {

    }

    /**
     * Each call creates a new layout manager and adapter, so calling it again replaces the list
     * contents; the adapter gets the application context, not the activity.
     */
    public void getData() {


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        ll_main.setLayoutManager(gridLayoutManager);

        MyAdapter cmnAdp = new MyAdapter(getActivity().getApplicationContext(), id);
        ll_main.setAdapter(cmnAdp);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentOneLayout = inflater.inflate(R.layout.fragment_one, container,
                false);


        Bundle args = getArguments();
        id = args.getString("id");

        findView(fragmentOneLayout);
        initAction();
        getData();
        return fragmentOneLayout;
    }

    public void setTitle(String toString) {
        title = toString;
    }
}
