package com.ixletec.tricksgemsgoldforclash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.stepstone.apprating.AppRatingDialog;

import java.util.Arrays;
import java.util.Random;

public class FragmentThree extends Fragment {

    private TextView txtuser, tagflujo;
    private Button btnflujo;
    private EditText inputgems;
    private int incentivado;
    private AlertDialog dialog;
    private InterstitialAd interstitialAd;
    private Boolean anuncio;
    private Boolean clikeado = false;
    private int tipomensajeanuncio;
    private Thread hiloflujo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragmentthree, container,false);

        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());


        txtuser = rootview.findViewById(R.id.txtuser);
        btnflujo = rootview.findViewById(R.id.btnflujo);
        inputgems = rootview.findViewById(R.id.inputGems);
        tagflujo = rootview.findViewById(R.id.tagflujo);

        Intent intent = getActivity().getIntent();

        String nombre = intent.getStringExtra("name");
        String tag = intent.getStringExtra("tag");

        txtuser.setText(nombre);
        tagflujo.setText(tag);

        Singleton singleton = (Singleton) getActivity().getApplicationContext();
        incentivado = singleton.getSDK().getConfiguration().getInt("incentivado", 1);
        anuncio = singleton.getSDK().getConfiguration().getBoolean("anuncio", false);
        tipomensajeanuncio = singleton.getSDK().getConfiguration().getInt("tipomensajeanuncio", 0);


        btnflujo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!inputgems.getText().toString().equals("")){

                    if(Integer.parseInt(inputgems.getText().toString()) <= 50000){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.transferencia_de_gemas);
                        builder.setMessage(getString(R.string.deseas_iniciar_la_transferencia) + inputgems.getText().toString() + getString(R.string.gemas_a_tu_cuenta) + txtuser.getText().toString() + ")?");
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.iniciar, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                flujo();
                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.show();
                    } else {
                        AlertUtils.showDialog(getActivity(), getString(R.string.error), getString(R.string.no_puedes_solicitar_mas_de), getString(R.string.reintentar));
                    }

                }else{
                    AlertUtils.showDialog(getActivity(), getString(R.string.error), getString(R.string.no_has_introducido_ninguna_cantidad), getString(R.string.reintentar));
                }
            }
        });

        return rootview;
    }

    public void flujo(){
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                Boolean valoracion = preferences.getBoolean("Valoracion",false);
                if (!valoracion){
                    SharedPreferences.Editor editor = preferences.edit();
                    if (anuncio){
                        if (clikeado){
                            if (incentivado == 2) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(R.string.votar);
                                builder.setMessage(R.string.mensaje_votar);
                                builder.setCancelable(false);
                                builder.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new AppRatingDialog.Builder()
                                                .setPositiveButtonText(getString(R.string.enviar_valoracion))
                                                .setNegativeButtonText(getString(R.string.cancelar))
                                                .setNoteDescriptions(Arrays.asList(getString(R.string.muy_mala), getString(R.string.no_me_gusta), getString(R.string.normal), getString(R.string.muy_bien), getString(R.string.me_encanta)))
                                                .setDefaultRating(5)
                                                .setTitle(getString(R.string.valora_esta_aplicacion))
                                                .setDescription(getString(R.string.ayudanos_seguir_mejorando))
                                                .setHint(getString(R.string.deja_un_comentario))
                                                .create(getActivity())
                                                .show()
                                        ;
                                    }
                                });
                                builder.show();
                            } else if (incentivado == 1) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(R.string.votar);
                                builder.setMessage(R.string.mensaje_votar_normal);
                                builder.setCancelable(false);
                                builder.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new AppRatingDialog.Builder()
                                                .setPositiveButtonText(getString(R.string.enviar_valoracion))
                                                .setNegativeButtonText(getString(R.string.cancelar))
                                                .setNoteDescriptions(Arrays.asList(getString(R.string.muy_mala), getString(R.string.no_me_gusta), getString(R.string.normal), getString(R.string.muy_bien), getString(R.string.me_encanta)))
                                                .setDefaultRating(5)
                                                .setTitle(getString(R.string.valora_esta_aplicacion))
                                                .setDescription(getString(R.string.ayudanos_seguir_mejorando))
                                                .setHint(getString(R.string.deja_un_comentario))
                                                .create(getActivity())
                                                .show()
                                        ;
                                    }
                                });
                                builder.show();
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(getString(R.string.atencion));
                            if (tipomensajeanuncio == 0){
                                builder.setMessage(R.string.a_continuacion_vas);
                            } else if (tipomensajeanuncio == 1){
                                builder.setMessage(R.string.tienes_que_ver);
                            } else if (tipomensajeanuncio == 2){
                                builder.setMessage(R.string.tienes_que_descargar);
                            }
                            builder.setCancelable(false);
                            builder.setPositiveButton(getString(R.string.reintentar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (interstitialAd.isLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        Log.d("INTERSTITIAL", "EL INTERSTITIAL NO ESTABA CARGADO");
                                    }
                                }
                            });
                            builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            dialog = builder.create();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
                                }
                            }, 20000);
                            dialog.show();
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
                        }
                    } else {
                        if (incentivado == 2) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.votar);
                            builder.setMessage(R.string.mensaje_votar);
                            builder.setCancelable(false);
                            builder.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new AppRatingDialog.Builder()
                                            .setPositiveButtonText(getString(R.string.enviar_valoracion))
                                            .setNegativeButtonText(getString(R.string.cancelar))
                                            .setNoteDescriptions(Arrays.asList(getString(R.string.muy_mala), getString(R.string.no_me_gusta), getString(R.string.normal), getString(R.string.muy_bien), getString(R.string.me_encanta)))
                                            .setDefaultRating(5)
                                            .setTitle(getString(R.string.valora_esta_aplicacion))
                                            .setDescription(getString(R.string.ayudanos_seguir_mejorando))
                                            .setHint(getString(R.string.deja_un_comentario))
                                            .create(getActivity())
                                            .show()
                                    ;
                                }
                            });
                            builder.show();
                        } else if (incentivado == 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.votar);
                            builder.setMessage(R.string.mensaje_votar_normal);
                            builder.setCancelable(false);
                            builder.setPositiveButton(R.string.aceptar, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new AppRatingDialog.Builder()
                                            .setPositiveButtonText(getString(R.string.enviar_valoracion))
                                            .setNegativeButtonText(getString(R.string.cancelar))
                                            .setNoteDescriptions(Arrays.asList(getString(R.string.muy_mala), getString(R.string.no_me_gusta), getString(R.string.normal), getString(R.string.muy_bien), getString(R.string.me_encanta)))
                                            .setDefaultRating(5)
                                            .setTitle(getString(R.string.valora_esta_aplicacion))
                                            .setDescription(getString(R.string.ayudanos_seguir_mejorando))
                                            .setHint(getString(R.string.deja_un_comentario))
                                            .create(getActivity())
                                            .show()
                                    ;
                                }
                            });
                            builder.show();
                        }
                    }
                } else {
                    Intent siguiente = new Intent(getActivity(), EndActivity.class);
                    startActivity(siguiente);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                clikeado = true;
            }
        });

        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getString(R.string.transaccion_de) + inputgems.getText().toString() + getString(R.string.gemas));
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.conectando_con_el_servidor));
        progressDialog.show();
        final Activity activity = getActivity();
        hiloflujo = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 100; i++) {
                    // Sumamos 1 a la barra de progreso y cambiamos el texto según el avance.
                    try {
                        Thread.sleep(getRandomMilliseconds(100, 4000));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) return;
                                progressDialog.incrementProgressBy(1);
                                if(progressDialog.getProgress() > 21 && progressDialog.getProgress() < 41){
                                    progressDialog.setMessage(getString(R.string.conexion_establecida_con_exito) + txtuser.getText().toString() + " (" + tagflujo.getText().toString() + ")...");
                                }else if(progressDialog.getProgress() > 41 && progressDialog.getProgress() < 61){
                                    progressDialog.setMessage(getString(R.string.usuario_autenticado_con_exito));
                                }else if(progressDialog.getProgress() > 61 && progressDialog.getProgress() < 81){
                                    progressDialog.setMessage(getString(R.string.generando_la_peticion_de) + inputgems.getText().toString() + getString(R.string.gemas_para_el_usuario) + txtuser.getText().toString() + " (" + tagflujo.getText().toString() + ")...");
                                }else if(progressDialog.getProgress() > 81 && progressDialog.getProgress() < 100){
                                    progressDialog.setMessage(getString(R.string.validando_el_proceso));
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                progressDialog.dismiss();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        if (incentivado == 2){
                            AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
                            builder.setTitle(R.string.ya_casi_estamos);
                            builder.setMessage(R.string.hemos_trabajado_muy_duro_descarga_una_app);
                            builder.setCancelable(false);
                            builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (interstitialAd.isLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        Log.d("INTERSTITIAL", "EL INTERSTITIAL NO ESTABA CARGADO");
                                    }
                                }
                            });
                            builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            dialog = builder.create();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
                                }
                            }, 20000);
                            dialog.show();
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
                        } else if (incentivado == 1){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(getString(R.string.ya_casi_estamos));
                            builder.setMessage(R.string.hemos_trabajado_muy_duro_solo_falta_un_paso);
                            builder.setCancelable(false);
                            builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (interstitialAd.isLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        Log.d("INTERSTITIAL", "EL INTERSTITIAL NO ESTABA CARGADO");
                                    }
                                }
                            });
                            builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            dialog = builder.create();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
                                }
                            }, 20000);
                            dialog.show();
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
                        } else if (incentivado == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(getString(R.string.proceso_finalizado));
                            builder.setMessage(R.string.se_ha_finalizado_el_proceso_disfruta_la_app);
                            builder.setCancelable(false);
                            builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (interstitialAd.isLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        Log.d("INTERSTITIAL", "EL INTERSTITIAL NO ESTABA CARGADO");
                                    }
                                }
                            });
                            builder.show();
                        }
                    }
                });
            }
        });
        hiloflujo.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hiloflujo != null) {
            hiloflujo.interrupt();
        }
    }

    private int getRandomMilliseconds(int min, int max){
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }
}
