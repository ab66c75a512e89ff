package com.ixletec.tricksgemsgoldforclash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class FragmentTwo extends Fragment {

    private Button getgems;
    private TextView txtname2, txttag2, txttrofeos2, txtnivel2, totalgames, totalwins, totaldraws, totallosses, threecrown, maxtrophies, cards, challengewins;
    private ImageView imgfavoritecard;
    private int incentivado;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragmenttwo, container,false);

        getgems = rootview.findViewById(R.id.getgems);
        txtname2 = rootview.findViewById(R.id.txtnombre2);
        txttag2 = rootview.findViewById(R.id.txttag2);
        txttrofeos2 = rootview.findViewById(R.id.txttrofeos2);
        txtnivel2 = rootview.findViewById(R.id.txtnivel2);
        totalgames = rootview.findViewById(R.id.totalgames);
        totalwins = rootview.findViewById(R.id.totalwins);
        totaldraws = rootview.findViewById(R.id.totaldraws);
        totallosses = rootview.findViewById(R.id.totallosses);
        threecrown = rootview.findViewById(R.id.threecrown);
        maxtrophies = rootview.findViewById(R.id.maxtrophies);
        cards = rootview.findViewById(R.id.cards);
        challengewins = rootview.findViewById(R.id.challengeMaxWins);
        imgfavoritecard = rootview.findViewById(R.id.imgfavoritecard);

        Singleton singleton = (Singleton) getActivity().getApplicationContext();
        incentivado = singleton.getSDK().getConfiguration().getInt("incentivado", 1);

        if (incentivado == 0){
            getgems.setVisibility(View.INVISIBLE);
        }else {
            getgems.setVisibility(View.VISIBLE);
        }

        getgems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity main = (MainActivity) getActivity();
                main.SiguienteFragment(2, true);
            }
        });

        Intent intent = getActivity().getIntent();

        String name = intent.getStringExtra("name");
        String tag = intent.getStringExtra("tag");
        String trophies = intent.getStringExtra("trophies");
        String nivel = intent.getStringExtra("level");
        String total = intent.getStringExtra("total");
        String wins = intent.getStringExtra("wins");
        String draws = intent.getStringExtra("draws");
        String losses = intent.getStringExtra("losses");
        String threeCrownWins = intent.getStringExtra("threeCrownWins");
        String maxTrophies = intent.getStringExtra("maxTrophies");
        String cardsfound = intent.getStringExtra("cardsFound");
        String challengeMaxWins = intent.getStringExtra("challengeMaxWins");
        String favoritecard = intent.getStringExtra("favoritecard");

        String hashconcat = getString(R.string.hash) + tag;
        String totalconcat = " " + total + getString(R.string.total);
        String winsconcat = " " + wins + getString(R.string.victorias);
        String drawsconcat = " " + draws + getString(R.string.empates);
        String lossesconcat = " " + losses + getString(R.string.perdidas);
        String threecrownconcat = " " + threeCrownWins + getString(R.string.crown_wins);
        String maxtrophiesconcat = " " + maxTrophies + getString(R.string.max_trophies);
        String cardsconcat = " " + cardsfound + getString(R.string.cartas);
        String challengemaxwinsconcat = " " + challengeMaxWins + getString(R.string.challenge_max_wins);

        txtname2.setText(name);
        txttag2.setText(hashconcat);
        txttrofeos2.setText(trophies);
        txtnivel2.setText(nivel);
        totalgames.setText(totalconcat);
        totalwins.setText(winsconcat);
        totaldraws.setText(drawsconcat);
        totallosses.setText(lossesconcat);
        threecrown.setText(threecrownconcat);
        maxtrophies.setText(maxtrophiesconcat);
        cards.setText(cardsconcat);
        challengewins.setText(challengemaxwinsconcat);

        Picasso.get().load(favoritecard).into(imgfavoritecard);

        return  rootview;
    }
}
