/*
 * Lists the current project's interviews from the answer database for SetInterviewListAdapter.
 * Status "2" selects incomplete interviews, matching status 2 or 5 with no date filter. Any other
 * status matches that status with SurveyDateTime between the dates passed in the Intent. For each
 * interview row, getRespondentList queries T_RespAnswer for the highest answered qOrderTag, the
 * question at that tag, and the name, address and contact responses. The question ids for those
 * three responses come from getAddressQId. Each row becomes a string map, and loadList titles the
 * list with the record count.
 */
package com.example.syrveyhivev1.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.syrveyhivev1.R;
import com.example.syrveyhivev1.adapter.SetInterviewListAdapter;
import com.example.syrveyhivev1.dbhandler.MyDbAdapter;
import com.example.syrveyhivev1.helper.Config;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class SetIntvListActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    /**
     * These hold the Intent extras read in onCreate; sInterviewStatus must be present, since
     * loadList and getRespondentList compare it with "2".
     */
    private String sTypeOfOperation,sInterviewStatus;
    private String sListOf,sValidateBy;
    private Button btnBack;
    private TextView txtViewInterviewType;
    private int iYear,iMonth,iDay,iHour,iMinute;
    private EditText edtTextDateFrom,edtTextDateTo;
    private String sDateFrom,sDateTo;
    private String sTypeOfInterview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_intv_list);

        context=this;

        sListOf=getIntent().getStringExtra("lblIntvType");
        sTypeOfOperation=getIntent().getStringExtra("TypeOfOperation");
        sInterviewStatus=getIntent().getStringExtra("InterviewStatus");
        sDateFrom=getIntent().getStringExtra("StartDate");
        sDateTo=getIntent().getStringExtra("EndDate");

        sValidateBy=getIntent().getStringExtra("ValidatedBy");
        // Opening this screen sets the global Config.VALIDATED_BY to the logged-in user name.
        Config.VALIDATED_BY = Config.USER_NAME;

        txtViewInterviewType=findViewById(R.id.txtViewTitleSetInterviewList);

        loadList();
    }

    @Override
    public void onClick(View v) {
    }

    private void loadList(){

        // The list is built on the main thread. It runs several queries per interview, so long
        // lists take longer to open.
        ArrayList<HashMap<String,String>> listItems=getRespondentList(sInterviewStatus);
        BaseAdapter adapter=new SetInterviewListAdapter(this,listItems);

        ListView lv=findViewById(R.id.lstViewSetInterviewList);
        lv.setAdapter(adapter);

        // Only status "2" is titled incomplete. Every other status, including the "5" rows matched
        // by the incomplete query, falls under the complete title.
        if (sInterviewStatus.equals("2"))
            txtViewInterviewType.setText("List of: Incomplete Interview"+"       " +
                    "Number of Records: "+listItems.size());
        else
            txtViewInterviewType.setText("List of: Complete Interview"+"       " +
                    "Number of Records: "+listItems.size());
        txtViewInterviewType.setTextColor(Color.WHITE);
    }

    private ArrayList<HashMap<String,String>> getRespondentList(String status){
        try {
            ArrayList<HashMap<String, String>> respondentList = new ArrayList<>();
            HashMap<String, String> map;

            MyDbAdapter respondentDbAdapter=new MyDbAdapter(context, Config.FILE_DIRECTORY_ANSDB, Config.ANSWER_DBNAME);

            String query="";
            if (sInterviewStatus.equals("2")){
                sDateFrom=get2WeekBeforeDateForQuery();
                sDateTo=get1DayAfterDateForQuery();
                // Incomplete mode matches status 2 and 5 for the project, with no date range.
                query="SELECT * FROM t_interviewinfo " +
                        " WHERE ProjectId="+Config.PROJECT_ID +" AND (Status='2' OR Status='5')";
            }
            else {
                // Status and both dates pass through sqlLiteral. DATE() yields a yyyy-MM-dd
                // string, and SQLite compares it with SurveyDateTime as text. So a SurveyDateTime
                // on the end day that carries a time after the date sorts above DATE(end) and
                // falls outside the range.
                query="SELECT * FROM t_interviewinfo " +
                        " WHERE ProjectId="+Config.PROJECT_ID +" AND Status='"+sqlLiteral(status)+"' AND" +
                        " SurveyDateTime BETWEEN DATE('"+ sqlLiteral(sDateFrom) +"') AND DATE('"+ sqlLiteral(sDateTo) +"')";
            }


            Cursor cursor=null;
            try {
                cursor = respondentDbAdapter.getData(query);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            cursor.getCount();

            // One map per interview row. Each pass opens its own answer-database adapter and
            // closes it before building the map.
            while (cursor.moveToNext()){
                map = new HashMap<>();
                map.put("ProjectId",cursor.getString(cursor.getColumnIndex("ProjectId")));
                String intvType = cursor.getString(cursor.getColumnIndex("Intv_Type"));
                String respId = "" + cursor.getString(cursor.getColumnIndex("RespondentId"));
                String qIndex = "0";
                String intvStatus = "" + cursor.getString(cursor.getColumnIndex("Status"));

                MyDbAdapter responseAdapter=new MyDbAdapter(context, Config.FILE_DIRECTORY_ANSDB, Config.ANSWER_DBNAME);
                // MAX returns a single row even when the respondent has no answers, and its value
                // is then NULL. qIndex keeps "0" only if no row comes back.
                Cursor crs=responseAdapter.getData("SELECT MAX(qOrderTag) FROM T_RespAnswer " +
                        "WHERE ProjectId="+ Config.PROJECT_ID + " " +
                        "AND RespondentId="+respId);
                if (crs.moveToNext()){
                    qIndex = "" + crs.getInt(0);
                }
                crs.close();

                String qId = "";
                // The question at the highest order tag is the last one the respondent reached;
                // qId stays "" when no answer sits at that tag.
                Cursor crs1=responseAdapter.getData("SELECT QId FROM T_RespAnswer " +
                        "WHERE qOrderTag ="+ qIndex + " " +
                        "AND ProjectId="+Config.PROJECT_ID+" " +
                        "AND RespondentId="+respId);
                if (crs1.moveToNext()){
                    qId = "" + crs1.getInt(0);
                }
                crs1.close();

                String sAddress="";
                // Each of the three lookups appends its labelled line only when a response exists.
                // For example, a name and a contact but no address gives "Name : X\nContact No :
                // Y".
                Cursor crs2=responseAdapter.getData("SELECT Response FROM T_RespAnswer" +
                        " WHERE ProjectId="+ Config.PROJECT_ID +
                        " AND RespondentId="+respId+
                        " AND QId='"+getAddressQId("1")+"'");
                if (crs2.moveToNext()){
                    sAddress +="Name : "+crs2.getString(0);
                }
                crs2.close();

                crs2=responseAdapter.getData("SELECT Response FROM T_RespAnswer" +
                        " WHERE ProjectId="+ Config.PROJECT_ID +
                        " AND RespondentId="+respId+
                        " AND QId='"+getAddressQId("2")+"'");
                if (crs2.moveToNext()){
                    sAddress +="\nAddress : "+crs2.getString(0);
                }
                crs2.close();

                crs2=responseAdapter.getData("SELECT Response FROM T_RespAnswer" +
                        " WHERE ProjectId="+ Config.PROJECT_ID +
                        " AND RespondentId="+respId+
                        " AND QId='"+getAddressQId("3")+"'");
                if (crs2.moveToNext()){
                    sAddress +="\nContact No : "+crs2.getString(0);
                }
                crs2.close();
                responseAdapter.close();
                cursor.getString(cursor.getColumnIndex("AccompaniedBy"));

                // ProjectId is put again with the same value, so the key holds one entry.
                // TypeOfOperation is the same for every row, copied from the Intent.
                map.put("ProjectId", cursor.getString(cursor.getColumnIndex("ProjectId")));
                map.put("RespondentId", respId);
                map.put("Latitude",cursor.getString(cursor.getColumnIndex("Latitude")));
                map.put("Longitude",cursor.getString(cursor.getColumnIndex("Longitude")));
                map.put("DateOfIntv",cursor.getString(cursor.getColumnIndex("SurveyDateTime")));
                map.put("FICode",cursor.getString(cursor.getColumnIndex("FICode")));
                map.put("FSCode",cursor.getString(cursor.getColumnIndex("FSCode")));
                map.put("AccompaniedBy",cursor.getString(cursor.getColumnIndex("AccompaniedBy")));
                map.put("BackCheckedBy",cursor.getString(cursor.getColumnIndex("BackCheckedBy")));
                map.put("LanguageId",cursor.getString(cursor.getColumnIndex("LanguageId")));
                map.put("Address", sAddress);
                map.put("TypeOfInterview", intvType);
                map.put("TypeOfOperation", sTypeOfOperation);
                map.put("IntvStatus", intvStatus);
                map.put("qIndex", qIndex);
                map.put("qId", qId);
                respondentList.add(map);
            }
            cursor.close();
            respondentDbAdapter.close();

            return respondentList;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Any SQLException from getAddressQId or the per-row queries ends the loop, and the method
        // returns null.
        return null;
    }


    /**
     * String.valueOf turns a null value into the text "null" before quotes are doubled.
     */
    private static String sqlLiteral(String value){
        // single quotes are doubled so the value stays inside its SQL literal
        return String.valueOf(value).replace("'", "''");
    }

    private String get1WeekBeforeDateForQuery(){
        int days=7;
        Date date=new Date();
        GregorianCalendar gc=new GregorianCalendar();
        gc.setTime(date);
        gc.add(GregorianCalendar.DATE, -days);
        Date dateBefore= gc.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(dateBefore);
    }

    /**
     * The calendar rolls across month and year boundaries, so the 5th of a month minus 14 days
     * lands in the previous month. The result is formatted as yyyy-MM-dd in the device's default
     * time zone.
     */
    private String get2WeekBeforeDateForQuery(){
        int days=14;
        Date date=new Date();
        GregorianCalendar gc=new GregorianCalendar();
        gc.setTime(date);
        gc.add(GregorianCalendar.DATE, -days);
        Date dateBefore= gc.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(dateBefore);
    }
    private String get1MonthBeforeDateForQuery(){
        int months=1;
        Date date=new Date();
        GregorianCalendar gc=new GregorianCalendar();
        gc.setTime(date);
        gc.add(GregorianCalendar.MONTH, -months);
        Date dateBefore= gc.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(dateBefore);
    }
    /**
     * Same calendar arithmetic as the 14-day helper, moving one day forward from now; the last day
     * of a month rolls to the 1st of the next.
     */
    private String get1DayAfterDateForQuery(){
        int days=1;
        Date date=new Date();
        GregorianCalendar gc=new GregorianCalendar();
        gc.setTime(date);
        gc.add(GregorianCalendar.DATE, +days);
        Date dateAfter= gc.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(dateAfter);
    }
    /**
     * Finds the QId of the question whose DisplayJumpButton equals the given order ("1" name, "2"
     * address, "3" contact, as getRespondentList uses them). If several match, only the first row
     * is taken. With no match it returns "", and the response query then looks for QId ''. It
     * opens and closes the project database on every call, which makes three calls per interview
     * row.
     */
    private String getAddressQId(String orderOfAddress) throws SQLException {
        MyDbAdapter questionDbAdapter=new MyDbAdapter(context,Config.FILE_DIRECTORY_QUESDB,Config.PROJECT_DBNAME);
        String query = "SELECT QId FROM T_Question " +
                "WHERE ProjectId="+ Config.PROJECT_ID +" " +
                "AND DisplayJumpButton='"+orderOfAddress+"'";
        String qId = "";
        Cursor crs=questionDbAdapter.getData(query);
        if (crs.moveToNext()){
            qId = crs.getString(0);
        } crs.close();
        questionDbAdapter.close();
        return qId;
    }

}
