package com.example.syrveyhivev1.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.syrveyhivev1.R;
import com.example.syrveyhivev1.dbhandler.MyDbAdapter;
import com.example.syrveyhivev1.helper.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SetIntvListActivityTest {

    private static void insert(String folder, String dbName, String sql, Object[]... rows) {
        Application app = RuntimeEnvironment.getApplication();
        new MyDbAdapter(app, folder, dbName).close();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                new File(new File(app.getFilesDir(), folder), dbName).getPath(), null, 0);
        for (Object[] row : rows) {
            db.execSQL(sql, row);
        }
        db.close();
    }

    @Before
    public void fillDatabases() {
        insert(Config.FILE_DIRECTORY_ANSDB, Config.ANSWER_DBNAME,
                "INSERT INTO t_interviewinfo(ProjectId, RespondentId, Status, SurveyDateTime) VALUES (?, ?, ?, ?)",
                new Object[]{7, 101, "2", "2026-12-10 09:30:00"},
                new Object[]{7, 102, "5", "2026-12-11 10:00:00"},
                new Object[]{7, 103, "1", "2026-12-12 11:00:00"},
                new Object[]{7, 104, "1", "2026-11-01 11:00:00"},
                new Object[]{8, 201, "2", "2026-12-10 09:30:00"},
                new Object[]{8, 202, "1", "2026-12-12 11:00:00"});
        insert(Config.FILE_DIRECTORY_ANSDB, Config.ANSWER_DBNAME,
                "INSERT INTO T_RespAnswer(ProjectId, RespondentId, QId, qOrderTag, Response) VALUES (?, ?, ?, ?, ?)",
                new Object[]{7, 101, 11, 1, "Karim"},
                new Object[]{7, 101, 12, 2, "Road 5"},
                new Object[]{7, 101, 13, 3, "0171"},
                new Object[]{7, 101, 20, 9, "yes"},
                new Object[]{8, 101, 12, 12, "other project"});
        insert(Config.FILE_DIRECTORY_QUESDB, Config.PROJECT_DBNAME,
                "INSERT INTO T_Question(ProjectId, QId, DisplayJumpButton) VALUES (?, ?, ?)",
                new Object[]{7, 11, "1"},
                new Object[]{7, 12, "2"},
                new Object[]{7, 13, "3"},
                new Object[]{8, 20, "1"});
        Config.PROJECT_ID = "7";
    }

    private static SetIntvListActivity open(String status, String startDate, String endDate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetIntvListActivity.class)
                .putExtra("InterviewStatus", status)
                .putExtra("StartDate", startDate)
                .putExtra("EndDate", endDate);
        return Robolectric.buildActivity(SetIntvListActivity.class, intent).setup().get();
    }

    @Test
    public void incompleteListShowsTheProjectsStatus2And5Interviews() {
        SetIntvListActivity activity = open("2", null, null);

        assertEquals("List of: Incomplete Interview       Number of Records: 2",
                ((TextView) activity.findViewById(R.id.txtViewTitleSetInterviewList)).getText().toString());
        ListView list = activity.findViewById(R.id.lstViewSetInterviewList);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        Map<?, ?> first = (Map<?, ?>) adapter.getItem(0);
        assertEquals("9", first.get("qIndex"));
        assertEquals("20", first.get("qId"));
        TextView address = adapter.getView(0, null, list).findViewById(R.id.txtViewAddress);
        assertEquals("Name : Karim\nAddress : Road 5\nContact No : 0171", address.getText().toString());
        assertEquals("", ((Map<?, ?>) adapter.getItem(1)).get("Address"));
    }

    @Test
    public void otherStatusListsOnlyThatStatusWithinTheDates() {
        SetIntvListActivity activity = open("1", "2026-12-01", "2026-12-20");

        assertEquals("List of: Complete Interview       Number of Records: 1",
                ((TextView) activity.findViewById(R.id.txtViewTitleSetInterviewList)).getText().toString());
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lstViewSetInterviewList)).getAdapter();
        assertEquals("103", ((Map<?, ?>) adapter.getItem(0)).get("RespondentId"));
    }
}
