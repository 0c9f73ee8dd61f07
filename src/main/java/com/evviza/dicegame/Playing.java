/*
 * Screen for a one-die game with a rolling animation, a history list and save and load. Play picks
 * the result first, then starts a thread that shows random faces before the chosen face and
 * appends a DiceDTO to items, which the adapter shows. Reset clears items. Save writes each record
 * as a "face,time" line to dice1.txt in the app files folder. Load replaces items with the lines
 * read back. The picChange counter is shared by both threads, and Play starts a roll only while it
 * is zero.
 */
package com.evviza.dicegame;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Playing extends AppCompatActivity implements Runnable {

    /**
     * rndNum is the final face index (0 to 5) and tempRnd the face shown while rolling. picChange
     * counts animation steps and stays nonzero while a roll is running.
     */
    int rndNum, tempRnd, picChange, soundId;
    Button btnLoad;
    Button btnSave;
    Button btnPlay, btnReset;
    ImageView diceImg;
    ListView list;


    Thread th; //랜덤 먼저 생성하고 -> 그다음 1,2,3 주사위 화면에서 나오게함
    /**
     * Index 0 to 5 maps to faces 1 to 6, so the face number is the index plus one.
     */
    static final int[] imgList = {R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3, R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};
    //random값 뽑기
    Random rnd = new Random();
    CustomAdapter adapter;
    List<DiceDTO> items;

    AudioManager audioManager;
    SoundPool sound;
    /**
     * Hold the fields from the last line read by Load.
     */
    String loadNum ="";
    String loadDatetime ="";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);

        //Sound flag
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        //EventHandler, ArrayList, ListView 만들기
        btnPlay = findViewById(R.id.btnPlay);
        btnReset = findViewById(R.id.btnReset);
        btnLoad = findViewById(R.id.btnLoad);
        btnSave = findViewById(R.id.btnSave);
        list = findViewById(R.id.list);
        diceImg = findViewById(R.id.diceImg);

        //list 화면에 출력 , 주사위값 , 시간
        items = new ArrayList<DiceDTO>();

        //Sound flag
        sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
        // The returned id is the one the Play handler passes to play.
        soundId = sound.load(this,R.raw.dicesound,1);




        //ArrayAdapater 객체 생성 , list에 연결
        adapter = new CustomAdapter(this, R.layout.recode, items);
        // The adapter wraps the same items list, so the handlers set it again after changing items
        // to redraw the list.
        list.setAdapter(adapter);


        btnPlay.setOnClickListener(view -> {

            //iimageview starting random
            if (picChange == 0) {

                //Sound
                // RINGER MODE가 normal인 경우에만 소리 재생
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
                    sound.play(soundId, 1, 1, 1, 0, 1);

                // The result is fixed before the animation starts, and run() only reveals it.
                rndNum = rnd.nextInt(6);
                th = new Thread(this);
                th.start();

            }


        });//end of play button

        btnReset.setOnClickListener(view -> {
            items.clear();
            list.setAdapter(adapter);
            Toast.makeText(this, "Reseted", Toast.LENGTH_SHORT).show();
        });

        // The app's files folder, the one that openFileInput reads.
        File root = getFilesDir();
        if (!root.exists())
            root.mkdir();

        // Save and Load use this one file, since openFileInput reads from getFilesDir.
        File o_file = new File(root, "dice1.txt");
        btnSave.setOnClickListener(view -> {
            try {
                FileOutputStream fos = new FileOutputStream(o_file);
                String str ="";
                // The index is not written and is numbered again on load. A face of 4 gives the
                // line "4,T", where T is its time.
                for(int i =0; i<items.size();i++){
                    str+=items.get(i).getSectedNum()+",";
                    str+=items.get(i).getRecodedTime()+"\n";

                }

                fos.write(str.getBytes());
                fos.close();
                Toast.makeText(this,"Saved",Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();

            }




        });

        btnLoad.setOnClickListener(view -> {

            // Clearing comes first, so if the file is missing the exception leaves the list empty.
            items.clear();

            try {

                InputStream is=openFileInput("dice1.txt");
                if(is!=null){
                    InputStreamReader isr = new InputStreamReader(is, "utf-8");
                    BufferedReader br = new BufferedReader(isr);
                    StringBuilder sb = new StringBuilder();
                    String str02="";
                    while ((str02=br.readLine())!=null){
                        sb.append(str02);
                        Log.i("test", "str2 = br.readLine()"+sb);


                        Toast.makeText(this,"Loaded",Toast.LENGTH_SHORT).show();
                        // "4,T" splits into "4" and "T". A line with no comma throws, and loading
                        // stops with the earlier lines kept.
                        String[] result = str02.split(",");

                        loadNum =result[0];
                        loadDatetime = result[1];
                        // Numbering follows the current size, so the first loaded record gets "1".
                        items.add(new DiceDTO(items.size()+1+"", loadNum, loadDatetime));
                    }
                    is.close();
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after a failed read, so the list always shows what items now holds.
            list.setAdapter(adapter);

        });//end of loadButton




    }//end of oncreate

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sound.release(); // 화면이 없어질 때 사운드 해제
    }

    @Override
    public void run() {
        // picChange goes from 0 to 20 over 20 passes (i from 0 to 19). Passes 0 to 18 also show a
        // temporary face and sleep, and pass 19 breaks after posting the final update.
        for (int i = 0; i <= 20; i++) {
            picChange++; // 20이 되면 결과 표시 후 0으로 되돌림
            runOnUiThread(new Runnable() {


                @Override
                public void run() {
                    // The check runs on the UI thread, so only the update posted when the count
                    // reached 20 shows the result.
                    if (picChange == 20) {
                        diceImg.setImageResource(imgList[rndNum]);
                        //data -> items
                        items.add(new DiceDTO(items.size() + 1 + "", rndNum + 1 + ""));

                        list.setAdapter(adapter);

                        // Resetting the counter lets Play start the next roll.
                        picChange = 0;
                    }

                }
            });

            // 20일때 loop out 하기 위해서 (UI 스레드가 먼저 0으로 되돌릴 수 있어 i로 셈)
            if (i == 19) break;


            // 굴러가는 동안 보여줄 임시 주사위 면(0~5)
            tempRnd = rnd.nextInt(6);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    diceImg.setImageResource(imgList[tempRnd]);

                }
            });


            //다이스 굴러가는 속도 조정
            try {
                // The pause grows with i, for example 5 ms at i = 1 and 175 ms at i = 18, so the
                // die slows before it stops.
                Thread.sleep(i * 10 - 5);

            } catch (Exception e) {
                e.printStackTrace();
            }


        } // end of for loop

    } //end of run()

    //inner class
    class CustomAdapter extends ArrayAdapter<DiceDTO>{

        public CustomAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<DiceDTO> objects) {
            super(context,resource,objects);
        }
        //getView create & 설정 inflate
        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            if(convertView==null){
                // A new row is inflated only when no recycled view is passed in.
                convertView = getLayoutInflater().inflate(R.layout.recode,null);
            }

            // Reads the outer items list directly, which is the same list the adapter was built
            // with.
            DiceDTO dto = items.get(position);


            TextView txtIdx = convertView.findViewById(R.id.txtIdx);
            TextView txtsectedNum = convertView.findViewById(R.id.txtsectedNum);
            TextView txtRecodedTime = convertView.findViewById(R.id.txtRecodedTime);

            txtIdx.setText(dto.getIdx());
            txtsectedNum.setText(dto.getSectedNum());
            txtRecodedTime.setText(dto.getRecodedTime());

            return convertView;

        }
    }


}
