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

/**
 * Activity for a two-player dice round. It is its own Runnable, so each roll starts a thread that
 * animates one die and then settles it on the rolled face.
 */
public class Playing2P extends AppCompatActivity implements Runnable{

    Random rnd = new Random(); //랜덤
    /**
     * This counts animation steps and doubles as a busy flag. Both roll buttons ignore clicks
     * unless it is 0, and the UI thread resets it to 0 after the final face is drawn.
     */
    int picChange = 0; //회전변수
    int rndNum; //생성되는 값1
    int rndNum2; //생성되는 값2
    int tempRnd; //회전그림 생성되는 값
    int turn; //플레이어 턴값 1p,2p 구분
    /**
     * The drawables are indexed 0..5, so every roll value from nextInt(6) indexes this array
     * directly. Index 2 shows dice_3, for example.
     */
    static final int[] imgList = {R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3, R.drawable.dice_4,R.drawable.dice_5, R.drawable.dice_6}; //주사위 그림편집
    int tempValueOf2P; //2p선택값 임시
    AudioManager audioManager; //음소거 모드를 위한 객체
    int soundId; //사운드
    SoundPool sound; //사운드 풀
    Button btnPlay; //1p주사위 내기 버튼
    Button btnPlay2; //2p주사위 내기 버튼
    Button btnReset; //기록리셋 버튼
    Button btnSave; //파일세이브 버튼
    Button btnLoad; //파일불러오기 버튼
    ImageView diceImg, diceImg2; //주사위 그림 오브젝트
    ListView list; //리스트뷰 오브젝트
    Thread th, th2; //실행 스레드
    String load1PNum = "", load2PNum = "", loadWinner = ""; //파일입출력을 위한 값
    List<Dice2PDTO> items; //데이터 셋
    CustomAdapter adapter; //리스트뷰 어댑터
    /**
     * The 1p result is kept as text, one more than rndNum, and is copied into the row that gets
     * written when 2p's roll finishes.
     */
    String tempValueOf1P = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing2p);

        btnPlay = findViewById(R.id.btnPlay); //1p주사위 내기 버튼
        btnPlay2 = findViewById(R.id.btnPlay2); //2p주사위 내기 버튼
        btnReset = findViewById(R.id.btnReset); //기록 리셋 버튼
        btnSave = findViewById(R.id.btnSave); //파일 세이브 버튼
        btnLoad = findViewById(R.id.btnLoad); //파일 불러오기 버튼
        diceImg = findViewById(R.id.diceImg); //주사위 1p그림 오브젝트
        diceImg2 = findViewById(R.id.diceImg2); //주사위 2p그림 오브젝트
        list = findViewById(R.id.list); //리스트뷰 오브젝트

        items = new ArrayList<Dice2PDTO>();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); //음소거모드
        turn = 1; //주사위 내기 턴
        // A single stream is enough because only one dice sound plays at a time. Load is
        // asynchronous, so a click soon after startup may play nothing until loading completes.
        sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
        soundId = sound.load(this, R.raw.dicesound, 1);

        adapter = new CustomAdapter(this,R.layout.recode2p,items);
        list.setAdapter(adapter);

        btnPlay.setOnClickListener(v -> {
            // Rolls are accepted only when no animation is running. This keeps turn and the roll
            // values from changing under a live thread.
            if(picChange == 0){
                turn = 1;
                rndNum = rnd.nextInt(6);
                // The stored face is 1..6. For example, nextInt returning 3 stores "4".
                tempValueOf1P = "" + (rndNum + 1);

                // Sound plays only in normal ringer mode, so it stays silent in silent or vibrate
                // mode.
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    sound.play(soundId, 1, 1, 1, 0, 1f);
                }

                th = new Thread(this);
                th.start();
            }
        });

        btnPlay2.setOnClickListener(v -> {
            if(picChange == 0){
                turn = 2;
                if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    sound.play(soundId, 1, 1, 1, 0, 1f);
                }
                rndNum2 = rnd.nextInt(6);
                th2 = new Thread(this);
                th2.start();
            }
        });

        btnReset.setOnClickListener(view -> {
            // Only the in-memory list is cleared. dice2.txt stays as it is until the next save.
            items.clear();
            // Setting the adapter again makes the list redraw from the now empty data set.
            list.setAdapter(adapter);
            Toast.makeText(this,"Reseted",Toast.LENGTH_SHORT).show();

        });

        //폴더가 존재 하는지 체크
        File dir = getFilesDir(); // openFileInput이 읽는 앱의 files 폴더
        if (!dir.exists()) { //존재 하지 않으면 생성해라
            dir.mkdir();
        }
        File file = new File(dir, "dice2.txt");

        //리스트 파일 출력
        btnSave.setOnClickListener(v -> {

            try{
                // This opens without append, so each save replaces the whole file with the current
                // list.
                FileOutputStream fos = new FileOutputStream(file);
                String str = "";
                // One line per round, written as "1p,2p,winner". The load code splits on commas
                // and reads three fields, so none of the values may contain a comma.
                for(int i=0; i < items.size(); i++){
                    str += items.get(i).getSectedNum_1p() + ",";
                    str += items.get(i).getSectedNum_2p() + ",";
                    str += items.get(i).getWinner() + "\n";

                }//for-insert()
                fos.write(str.getBytes());
                fos.close();

                Toast.makeText(this,"Saved",Toast.LENGTH_SHORT).show();

            }catch (Exception e){
                e.printStackTrace();
            }
        });


        btnLoad.setOnClickListener(v -> {
            // The list is cleared first, so loading replaces the current rows instead of adding to
            // them. If the file is missing, the list stays empty.
            items.clear();
            try{
                InputStream is = openFileInput("dice2.txt");
                if(is != null){
                    InputStreamReader isr = new InputStreamReader(is, "utf-8");
                    BufferedReader reader = new BufferedReader(isr);

                    StringBuilder builder = new StringBuilder();
                    String str2 = "";
                    while((str2 = reader.readLine()) != null){

                        builder.append(str2);
                        Log.i("test", "str2 = br.readLine()"+builder);
                        Toast.makeText(this,"Loaded",Toast.LENGTH_SHORT).show();

                        // A line with fewer than three fields throws here. The catch below then
                        // stops loading, and only the rows read so far remain.
                        String[] part = str2.split(",");
                        load1PNum = part[0];
                        load2PNum = part[1];
                        loadWinner = part[2];
                        // The index is renumbered from list position, starting at 1, rather than
                        // taken from the file.
                        items.add(new Dice2PDTO(""+(items.size()+1), load1PNum, load2PNum,loadWinner));
                    }
                    is.close();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
            list.setAdapter(adapter);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sound.release(); //화면이 없어질 때 사운드 해제
    }

    @Override
    public void run() { //스레드 작동
        // This loop runs at most 21 steps, but it breaks once the counter reaches 20.
        for(int i=0; i<=20; i++){
            // The counter is bumped off the UI thread. The UI runnables read it later, so the ==
            // 20 checks see whatever value it has when they actually run.
            picChange++; //다시 초기화가 되어야하므로 0에서 1증가
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(turn == 1){ //1p 버튼 클릭시
                        if(picChange == 20){ //스레드 종료조건이 있다면 실행전에 조건 처리
                            diceImg.setImageResource(imgList[rndNum]); //생성될 난수 이미지로 변경
                            picChange = 0; //스레드가 종료된다면 회전사진 0 초기화
                        }
                    }
                    else {
                        if(picChange == 20) { //스레드 종료조건이 있다면 실행전에 조건처리
                            diceImg2.setImageResource(imgList[rndNum2]); //생성된 난수 이미지로 변경

                            // A finished 2p roll records a row pairing the latest 1p value with
                            // 2p's face. If 1p has not rolled yet, the 1p field is the empty
                            // string and the winner is "-".
                            items.add(new Dice2PDTO(""+(items.size()+1), tempValueOf1P, "" + (rndNum2+1)));
                            list.setAdapter(adapter);

                            picChange = 0; //스레드가 종료된다면 회전 사진 0 초기화
                        }
                    }
                }
            });

            // This exits before the random flicker step, so the final image set above is not
            // overwritten by a random face. It counts by i, because the UI thread may already
            // have reset picChange to 0.
            if(i == 19){ //스레드 종료조건(picChange가 20이 되는 단계), 함수가 종료
                break;
            } //if-break

            tempRnd = rnd.nextInt(6);

            runOnUiThread(new Runnable() { //값이 변경되는 것을 보여주기 위해 사용하는 부분
                @Override
                public void run() {
                    if(turn == 1){ //1p 주사위 내기 클릭시
                        diceImg.setImageResource(imgList[tempRnd]);
                    } //if-2p 주사위 클릭할 때의 조건 처리
                    else {
                        diceImg2.setImageResource(imgList[tempRnd]);
                    } // else
                }//run();
            });

            // The pause grows with each step (0, 10, 20 ... ms), so the die slows down like it is
            // coming to rest.
            try{
                Thread.sleep(i*10);
            }catch (Exception e){
                e.printStackTrace();
            }

        } //for-run();
    }

    class CustomAdapter extends ArrayAdapter<Dice2PDTO> { //리스트에 보여지는 구조와 데이터를 넣어주는 커스텀 시키는 부분

        public CustomAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<Dice2PDTO> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            if(convertView == null){
                // The row is inflated without a parent, so the layout params of the row root are
                // not applied.
                convertView = getLayoutInflater().inflate(R.layout.recode2p,null);
            }

            // Rows are read from the activity's items field instead of getItem. This works only
            // because the adapter was built on that same list.
            Dice2PDTO d = items.get(position);

            TextView txtIdx = convertView.findViewById(R.id.txtIdx);
            TextView txt1PSectedNum = convertView.findViewById(R.id.txt1PSectedNum);
            TextView txt2PSectedNum = convertView.findViewById(R.id.txt2PSectedNum);
            TextView txtWinner = convertView.findViewById(R.id.txtWinner);

            txtIdx.setText(d.getIdx());
            txt1PSectedNum.setText(d.getSectedNum_1p());
            txt2PSectedNum.setText(d.getSectedNum_2p());
            txtWinner.setText(d.getWinner());

            return convertView;
        }
    } //CustomAdapter-class
}
