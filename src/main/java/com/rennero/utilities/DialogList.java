/*
 * Shows a list dialog filled from a string-array resource of "minutes:seconds" items; a tap
 * converts the item to milliseconds, passes it to the hosting RegisterActivity's resumenDialog and
 * closes the dialog. Only the constructor taking a resource id sets the custom theme, the context
 * and the list, while the other two just call the superclass.
 */
package com.rennero.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rennero.activity.RegisterActivity;
import com.rennero.chrono.R;

public class DialogList extends AppCompatDialog {


    Context context;
    private ListView listView;

    private int listStrings;


    public DialogList(Context context) {
        super(context);
    }

    protected DialogList(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * context must be a RegisterActivity, because the click handler casts it, and ListTimeID must
     * name a string array whose items parse as integers around one colon.
     */
    public DialogList(Context context, int ListTimeID) {
        super(context, R.style.CustomDialogTheme);
        this.context = context;
        // Touches outside do not dismiss it, so the dialog stays until an item is picked or it is
        // cancelled another way.
        setCanceledOnTouchOutside(false);
        this.listStrings=ListTimeID;
        initDialog();
    }


    private void initDialog() {
        setContentView(R.layout.dialog_custom_list);
        listView = findViewById(R.id.lv_list);
        listView.setDividerHeight(0);

        String[] listTime = context.getResources().getStringArray(listStrings);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, listTime);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String time = (String) parent.getItemAtPosition(position);
                String[] timeParts = time.split(":");

                // Example: "1:30" gives 60000 + 30000 + 800 = 90800 ms.
                int minutes = Integer.parseInt(timeParts[0]);
                int seconds = Integer.parseInt(timeParts[1]);

                // tiempo en milisegundos con un margen de 800 ms
                int timeMillis = (minutes * 60 * 1000) + (seconds * 1000) + 800;
                Log.i("time selected:", "" + timeMillis);
                ((RegisterActivity) context).resumenDialog(timeMillis);
                dismiss();
            }
        });
    }
}
