/*
 * Loads the saved one-player and two-player dice records from the app's private files and shows
 * them in two lists. onCreate reads "dice1.txt" line by line into items and "dice2.txt" into
 * items2. Each line is split on commas into a DTO whose index is its 1-based position. The two
 * inner adapters then render those shared lists row by row. Playing2P writes "dice2.txt" as
 * "1p,2p,winner" lines, which is the format read here.
 */
package com.evviza.dicegame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Recode extends Activity {

    ListView singleList; //단일 플레이 결과 리스트
    ListView twoPList; //2인 플레이 결과 리스트
    List<DiceDTO> items; //데이터 셋
    List<Dice2PDTO> items2;
    CustomAdapter adapter; //1P리스트 어댑터
    CustomAdapter2 adapter2; //2P리스트 어댑터
    /**
     * These only hold the fields of the line being parsed; each loop overwrites them, so after
     * loading they keep the last line's values.
     */
    String loadNum = "", loadDatetime = "", load1PNum = "", load2PNum = "", loadWinner = ""; //S/L을 위한 값


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recode);

        singleList = findViewById(R.id.singleList); //1P리스트 오브젝트
        twoPList = findViewById(R.id.twoPList); //2P리스트 오브젝트

        items = new ArrayList<DiceDTO>();
        items2 = new ArrayList<Dice2PDTO>();

        adapter = new CustomAdapter(this,R.layout.recode,items); //1P커스텀 어댑터
        adapter2 = new CustomAdapter2(this,R.layout.recode2p,items2); //2P커스텀 어댑터

        // The adapter is attached before loading and attached again after the loop, so the list
        // shows whatever rows were read.
        singleList.setAdapter(adapter); //1P리스트 어댑터 할당

        items.clear();
        try{
            // If the file does not exist yet, openFileInput throws FileNotFoundException, which
            // the catch absorbs, leaving the list empty.
            InputStream is = openFileInput("dice1.txt");
            if(is != null) {
                InputStreamReader isr = new InputStreamReader(is, "utf-8");
                BufferedReader reader = new BufferedReader(isr);

                StringBuilder builder = new StringBuilder();
                String str2 = "";
                while((str2 = reader.readLine()) != null) {
                    builder.append(str2);
                    // builder accumulates every line read so far and is only used for this log
                    // output.
                    Log.i("test", "str2 = br.readLine()"+builder);

                    // split drops trailing empty strings, so a line like "3," yields one element
                    // and part[1] throws; the catch then ends the whole read, keeping the rows
                    // already added.
                    String[] part = str2.split(",");
                    loadNum = part[0];
                    loadDatetime = part[1];
                    // The index is the list size before adding plus one, e.g. the third parsed
                    // line gets "3", because the list was cleared first.
                    items.add(new DiceDTO(""+(items.size()+1),loadNum, loadDatetime));
                }
                is.close();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        singleList.setAdapter(adapter);

        items2.clear();
        try{
            InputStream is = openFileInput("dice2.txt");
            if(is != null){
                InputStreamReader isr = new InputStreamReader(is, "utf-8");
                BufferedReader reader = new BufferedReader(isr);

                String str2 = "";
                while((str2 = reader.readLine()) != null){
                    // Leading empty fields are kept, so a saved row where 1p never rolled, such as
                    // ",4,X", splits into "", "4" and "X" and loads fine.
                    String[] part = str2.split(",");
                    load1PNum = part[0];
                    load2PNum = part[1];
                    loadWinner = part[2];
                    items2.add(new Dice2PDTO(""+(items2.size()+1), load1PNum, load2PNum, loadWinner));
                }
                is.close();
            }

        }catch (Exception e){
            e.printStackTrace();
        }


        // Unlike the single-player list, this adapter is attached only once, after loading.
        twoPList.setAdapter(adapter2);

    } //onCreate()


    class CustomAdapter extends ArrayAdapter<DiceDTO>{ //1P리스트 커스터마이징

        public CustomAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<DiceDTO> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            // A recycled row view is reused; a new one is inflated only when none is supplied.
            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.recode,null);
            }
            // The row comes from the outer items field, the same list given to super, so position
            // stays within the adapter's count.
            DiceDTO d = items.get(position);
            TextView txtIdx = convertView.findViewById(R.id.txtIdx);
            TextView txtsectedNum = convertView.findViewById(R.id.txtsectedNum);
            TextView txtRecodedTime = convertView.findViewById(R.id.txtRecodedTime);

            txtIdx.setText(d.getIdx());
            txtsectedNum.setText(d.getSectedNum());
            txtRecodedTime.setText(d.getRecodedTime());

            return convertView;
        }
    }// CustomAdapter-class

    class CustomAdapter2 extends ArrayAdapter<Dice2PDTO>{ //2P리스트 커스터마이징

        public CustomAdapter2(@NonNull Context context, @LayoutRes int resource, @NonNull List<Dice2PDTO> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            if(convertView == null){
                convertView = getLayoutInflater().inflate(R.layout.recode2p,null);
            }

            // Reads from items2, the list passed to this adapter's constructor, so positions
            // match.
            Dice2PDTO d = items2.get(position);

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
    } //CustomAdapter2-class
}
