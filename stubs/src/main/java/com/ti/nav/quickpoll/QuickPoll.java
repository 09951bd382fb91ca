package com.ti.nav.quickpoll;

import com.ti.eps.content.dataModel.ComponentDataModel;

import gnu.cajo.utils.ItemServer;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Stand-in for the classroom network's Quick Poll service, which the authoring tool's "Send item
 * as Quick Poll" reaches through cajo as //127.0.0.1:1198/QuickPoll. No poll is run on any
 * handheld: each item it is sent is recorded as a text file poll-N.txt (item type, title, question
 * and one line per answer) in the folder that -Dquickpoll.dir names (default: quickpoll in the
 * temporary folder). main binds it through the cajo stand-in on this machine and keeps running.
 */
public class QuickPoll {
  private final File m_dir;
  private int m_count;

  public QuickPoll(File dir) {
    m_dir = dir;
  }

  public synchronized void startPoll(ComponentDataModel item) throws IOException {
    m_dir.mkdirs();
    File file = new File(m_dir, "poll-" + (++m_count) + ".txt");
    PrintWriter out = new PrintWriter(file, "UTF-8");
    try {
      out.println(item.getItemType());
      out.println(item.getTitle());
      out.println(item.getQuestionText());
      for (Object answer : item.getAnswers())
        out.println(answer);
    } finally {
      out.close();
    }
    System.out.println("QuickPoll: " + file);
  }

  public static void main(String[] args) throws Exception {
    File dir = new File(System.getProperty("quickpoll.dir",
        new File(System.getProperty("java.io.tmpdir"), "quickpoll").getPath()));
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    ItemServer.bind(new QuickPoll(dir), "QuickPoll");
    System.out.println("QuickPoll bound as //127.0.0.1:1198/QuickPoll, recording into " + dir);
  }
}
