/*
 * Shows the single-column list keyed by the fixed string "Home", in the same fragment_one layout
 * that CommonFragment inflates. getInstance records the position both in the arguments and in the
 * static Share.position. onViewCreated then finds the list, fills it through getData and makes it
 * visible.
 */
package com.ixlefen.letter.maker.textto.art.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlefen.letter.maker.textto.art.R;
import com.ixlefen.letter.maker.textto.art.adapter.MyAdapter;
import com.ixlefen.letter.maker.textto.art.share.Share;

public class HomeFragment extends Fragment {



    private RecyclerView ll_main;

    private int position;

    String title;

    /**
     * Share.position is overwritten on each call, so when several instances are created it holds
     * the position of the last one.
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        Share.position = position;
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
    private void setContentView()
    {
        ll_main.setVisibility(View.VISIBLE);

    }


    /**
     * Must run after ll_main is assigned in onViewCreated; each call replaces the layout manager
     * and the adapter.
     */
    public void getData(){

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        ll_main.setLayoutManager(gridLayoutManager);
        MyAdapter cmnAdp = new MyAdapter(getActivity().getApplicationContext(), "Home");
        ll_main.setAdapter(cmnAdp);

    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container,
                false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ll_main = (RecyclerView) view.findViewById(R.id.ll_main);

        getData();


        setContentView();


    }

    public void setTitle(String toString) {
        title= toString;
    }
}
