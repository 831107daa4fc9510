package app.chat.LivDat.call.WebRtc;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.appspot.apprtc.CpuMonitor;

import app.chat.LivDat.call.R;

public class HudFragment extends Fragment {

    private CpuMonitor cpuMonitor;
    private TextView hud_stat_call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View controlView = inflater.inflate(R.layout.fragment_hud, container, false);
        hud_stat_call = (TextView) controlView.findViewById(R.id.hud_stat_call);
        return controlView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        String room = args == null ? null : args.getString("room_id");
        String friend = args == null ? null : args.getString("friend_name");
        StringBuilder stat = new StringBuilder();
        if (room != null && room.length() > 0) {
            stat.append("Room: ").append(room);
        }
        if (friend != null && friend.length() > 0) {
            if (stat.length() > 0) {
                stat.append('\n');
            }
            stat.append("With: ").append(friend);
        }
        hud_stat_call.setText(stat.toString());
    }

    public void setCpuMonitor(CpuMonitor cpuMonitor) {
        this.cpuMonitor = cpuMonitor;
    }
}
