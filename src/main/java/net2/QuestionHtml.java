/*
 * Builds question pages for an Android WebView, mostly by loading an HTML template from the app's
 * assets and replacing placeholder words in it (subjectName, questionTopic, questionParse,
 * saveValue and an option placeholder row) with question text, option rows and answer, score and
 * evaluation blocks. Every template path ends in setAttribute, which fills the child and parents
 * placeholders, rewrites relative image paths, strips mml prefixes, enables JavaScript and loads
 * the page. HomeWorkMod instead builds a complete page inline and loads it the same way.
 * submitHomework flattens answered QuestionItem trees into MyAnswer objects, and GetXMLContent
 * renumbers inner index tags in XML question text. All methods are static and share only the
 * OPTION_LABELS and ENCODING fields.
 */
package net2;

import android.content.Context;
import android.webkit.WebView;

import com.solteto.student.BaseUtils.json.homework.MyAnswer;

import app.question.QuestionItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.http.util.EncodingUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class QuestionHtml {

    /**
     * Option letters, used both to label option rows by position and to pick answer letters out of
     * answer text. Row i takes OPTION_LABELS[i], so option lists longer than eight entries run
     * past the array. The field is public and not final, so other code can change the labels.
     */
    public static String[] OPTION_LABELS = { "A", "B", "C", "D", "E", "F", "G",
            "H" };

    /**
     * Charset used to decode asset templates and declared to the WebView when pages are loaded.
     */
    public static final String ENCODING = "UTF-8";

    /**
     * Renders a large question header: bigQues.html with its subjectName placeholder set to title
     * and questionTopic set to content.
     */
    public static void setChoice(String title, String content, Context context,
                                 int child, int parents, WebView webview) {
        String answer;
        // getFromAssets returns an empty string on failure, so a missing asset yields an empty
        // page rather than an exception.
        String template = getFromAssets(context, "bigQues.html");
        answer = template.replace("subjectName", title);
        answer = answer.replace("questionTopic", content);

        setAttribute(answer, child, parents, webview);
    }

    /**
     * 大题解析
     */
    public static void setChoiceAndAnswer(Map<String, String> map,
                                          Context context, int child, int parents, WebView webview) {
        // Every value is optional except content and subjectName, which are passed straight to
        // String.replace, and that call throws on a null replacement.
        String content = map.get("content");
        String answer = map.get("answer");
        String analytical = map.get("analytical");
        String myanswer = map.get("myanswer");
        String score = map.get("score");
        String isHomeworkParse = map.get("isHomeworkParse");
        String pic = map.get("pic");
        String eva_value = map.get("eva_value");
        String eva_pic = map.get("eva_pic");
        String subjectName = map.get("subjectName");
        String type = map.get("type");
        String question = getFromAssets(context, "bigQuesParse.html");
        question = question.replace("questionTopic", content);
        question = question.replace("subjectName", subjectName);
        // Any non-null type, whatever its value, selects a grey background with no bottom border.
        // When type is absent the page gets a white background and a light bottom border.
        if (type != null) {
            question = question.replace("bg", "#f5f5f5");
            question = question.replace("lineStyle", "");
        } else {
            question = question.replace("bg", "#ffffff");
            question = question.replace("lineStyle",
                    "border-bottom:1px solid #E8E8E8;");
        }
        // questionParse collects the student's answer, any picture and the score. evaluate is kept
        // separate so that it can be appended after the answer and analysis text.
        String questionParse = "";
        String evaluate = "";
        // The homework block is built only when the isHomeworkParse key is present; its value is
        // never read.
        if (isHomeworkParse != null) {
            if (myanswer != null) {
                questionParse += "<font color='#f5a000'>我的回答：</font>"
                        + myanswer + "，";
            } else {
                questionParse += "<font color='#f5a000'>您未作答，</font>";
            }
            // Shows the answer picture as a 44px thumbnail whose onclick passes the same URL to
            // window.js_invoke.showBigImg, so the page relies on that JavaScript object existing.
            if (pic != null) {
                questionParse += "<br/>"
                        + "<img src=\""
                        + pic
                        + "\" "
                        + "seekbar_backgroud "
                        + " id=\"img_note\" "
                        + "style=\"cursor:pointer;height:44px;width:44px\" "
                        + "border=\"0\" "
                        + "onclick=\"window.js_invoke.showBigImg('"
                        + pic
                        + "')\"/>" + "<br/>";
            }
            // A missing score is shown as 0 points, so the score line always appears in homework
            // mode.
            if (score != null) {
                questionParse += "本题得分：" + "<font color='#f5a000'>" + score
                        + "分</font><br/><br/>";
            } else {
                questionParse += "本题得分：" + "<font color='#f5a000'>" + 0
                        + "分</font><br/><br/>";
            }
            // The evaluation heading is written once: by the text branch if there is text,
            // otherwise by the picture branch below.
            if (eva_value != null && !eva_value.isEmpty()) {
                evaluate += "<br/><br/><font color='#f5a000'>" + "评价："
                        + "</font><br/>" + eva_value + "<br/>";
            }
            if (eva_pic != null && !eva_pic.isEmpty()) {
                // Adds the heading only when there was no evaluation text, so that a lone picture
                // still appears under a heading.
                if (evaluate.isEmpty()) {
                    evaluate += "<br/><br/><font color='#f5a000'>" + "评价："
                            + "</font><br/>";
                }
                evaluate += "<img src=\""
                        + eva_pic
                        + "\" "
                        + "seekbar_backgroud "
                        + " id=\"img_note\" "
                        + "style=\"cursor:pointer;height:44px;width:44px\" "
                        + "border=\"0\" "
                        + "onclick=\"window.js_invoke.showBigImg('"
                        + eva_pic + "')\"/>" + "<br/>";
            }

        }
        // Picks the answer/analysis block from what is present. If both answer and analytical are
        // null, nothing is added here.
        if (answer != null && analytical != null) {

            questionParse += "<font color='#f5a000'>答案:</font><br/>" + answer
                    + "<br/><br/>" + "<font color='#f5a000'>解析:</font><br/>"
                    + analytical;

        } else if (answer == null && analytical != null) {
            questionParse += "<font color='#f5a000'>解析:</font><br/>"
                    + analytical;

        } else if (answer != null && analytical == null) {
            questionParse += "<font color='#f5a000'>答案:</font><br/>" + answer;

        }

        // Evaluation always comes last, after the answer and analysis text.
        questionParse += evaluate;

        question = question.replace("questionParse", questionParse);
        setAttribute(question, child, parents, webview);
    }

    /**
     * 选择题小题
     */
    public static void setProblem(ArrayList<QuestionItem> problemses,
                                  int positon, boolean isHomeworkParse, boolean isParse,
                                  String title, Context context, List<String> value, int child,
                                  int parents, WebView webview) {
        // Reads the correct answer of sub-topic child under question positon. The answer is HTML
        // whose last text run holds the answer letters.
        String answerHtml = problemses.get(positon).getSubTopics().get(child)
                .getAnswer();
        String optionRows = "";
        String mores = "0";
        // The extraction assumes answerHtml contains at least one '<'. Example:
        // "<p><span>AB</span></p>" is cut to "<p><span>AB</span>" by the first cut and to
        // "<p><span>AB" by the loop, and the final cut after the last '>' leaves "AB".
        if (answerHtml != null) {
            // 第一次截取  去除<>标签
            String options = answerHtml.substring(0, answerHtml.lastIndexOf("<"));
            // 第二次截取，去除</>标签
            while (">".equals(String.valueOf(options.charAt(options.length() - 1)))) {

                options = options
                        .substring(0, options.lastIndexOf("<"));

            }
            // 第三次截取，获取真正的答案
            options = options.substring(options.lastIndexOf(">") + 1);

            // Only characters that equal one of OPTION_LABELS are kept, in their original order.
            // For example, "A、C" gives "AC".
            String answerLetters = "";// 真是答案
            char[] charAnswer = new char[options.length()];
            for (int i = 0; i < options.length(); i++) {

                charAnswer[i] = options.charAt(i);
            }
            for (int i = 0; i < charAnswer.length; i++) {
                for (int j = 0; j < OPTION_LABELS.length; j++) {
                    if (String.valueOf(charAnswer[i]).equals(OPTION_LABELS[j])) {
                        answerLetters += String.valueOf(charAnswer[i]);

                    }
                }

            }
            // Two or more letters mark a multi-choice question. mores then selects the
            // multi-choice CSS class and is written to the hidden questype span.
            if (answerLetters.length() > 1) {
                mores = "1";

            }
        }
        String answer;
        // In answering mode question.html is used, with class curr1 for single choice and curr4
        // for multiple choice. In parse mode questionParse.html is used, with curr1 or curr8.
        if (!isParse) {
            answer = getFromAssets(context, "question.html");
            // One row is built per entry of value, labelled by its index, so value must hold at
            // most eight options.
            for (int i = 0; i < value.size(); i++) {
                if (mores.equals("0")) {

                    optionRows += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr1\"><p><span>"
                            + OPTION_LABELS[i]
                            + "</span></p>"
                            + "</div><p>"
                            + value.get(i)
                            + "</p></div></td></tr>";
                } else {
                    optionRows += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr4\"><p><span>"
                            + OPTION_LABELS[i]
                            + "</span></p>"
                            + "</div><p>"
                            + value.get(i)
                            + "</p></div></td></tr>";
                }

            }

        } else {
            answer = getFromAssets(context, "questionParse.html");
            for (int i = 0; i < value.size(); i++) {
                if (mores.equals("0")) {

                    optionRows += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr1\"><p><span>"
                            + OPTION_LABELS[i]
                            + "</span></p>"
                            + "</div><p>"
                            + value.get(i)
                            + "</p></div></td></tr>";
                } else {
                    optionRows += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr8\"><p><span>"
                            + OPTION_LABELS[i]
                            + "</span></p>"
                            + "</div><p>"
                            + value.get(i)
                            + "</p></div></td></tr>";
                }

            }
            String myAnswer = problemses.get(positon).getSubTopics().get(child)
                    .getMyAnswer();
            String analy = problemses.get(positon).getSubTopics().get(child)
                    .getAnalytical();

            // Homework parse adds a score, an optional evaluation and a correctness verdict. Plain
            // parse shows only the correct answer, the student's answer and the analysis.
            if (isHomeworkParse) {
                String ping = "";
                String ScoreTotal;
                // A null score is displayed as 0 points.
                if (problemses.get(positon).getSubTopics().get(child).getScore() != null) {
                    ScoreTotal = "<font color='#f5a000'>"
                            + problemses.get(positon).getSubTopics().get(child)
                            .getScore() + "分</font>";
                } else {
                    ScoreTotal = "<font color='#f5a000'>" + 0 + "分</font>";
                }
                if (problemses.get(positon).getSubTopics().get(child)
                        .getJudging_text() != null
                        && !problemses.get(positon).getSubTopics().get(child)
                        .getJudging_text().isEmpty()) {
                    ping += "<br/><br/>" + "<font color='#f5a000'>" + "评价："
                            + "</font><br/>"
                            + problemses.get(positon).getSubTopics().get(child)
                            .getJudging_text() + "<br/>";
                }
                if (problemses.get(positon).getSubTopics().get(child)
                        .getJudging_pic() != null
                        && !problemses.get(positon).getSubTopics().get(child)
                        .getJudging_pic().isEmpty()) {
                    // Writes the evaluation heading only when no evaluation text came before the
                    // picture.
                    if (ping.isEmpty()) {
                        ping += "<br/><br/>" + "<font color='#f5a000'>"
                                + "<font color='#f5a000'>" + "评价：" + "</font><br/>";
                    }
                    ping += "<img src=\""
                            + problemses.get(positon).getSubTopics().get(child)
                            .getJudging_pic()
                            + "\" "
                            + "seekbar_backgroud "
                            + " id=\"img_note\" "
                            + "style=\"cursor:pointer;height:44px;width:44px\" "
                            + "border=\"0\" "
                            + "onclick=\"window.js_invoke.showBigImg('"
                            + problemses.get(positon).getSubTopics().get(child)
                            .getJudging_pic() + "')\"/>" + "<br/>";
                }
                // Correctness is a substring test on the raw answer HTML. For example, myAnswer
                // "A" against answerHtml "<p>AB</p>" takes the correct branch. The correct answer
                // is shown as the full answerHtml, tags included.
                if (myAnswer != null && !myAnswer.isEmpty()) {
                    if (answerHtml != null && answerHtml.contains(myAnswer)) {
                        answer = answer.replace("questionParse",
                                "回答正确，正确答案是" + answerHtml + "，本题得分："
                                        + ScoreTotal
                                        + "<br/><br/><font color='#f5a000'>解析：</font><br/>"
                                        + analy + ping);
                    } else {
                        answer = answer.replace("questionParse",
                                "回答错误，正确答案是" + answerHtml + "，你的答案是"
                                        + myAnswer + "，本题得分：" + ScoreTotal
                                        + "<br/><br/><font color='#f5a000'>解析：</font><br/>"
                                        + analy + ping);
                    }
                } else {
                    answer = answer.replace("questionParse",
                            "你未作答，正确答案是" + answerHtml + "，本题得分："
                                    + ScoreTotal
                                    + "<br/><br/><font color='#f5a000'>解析：</font><br/>"
                                    + analy + ping);
                }
            } else {
                // Without homework mode no score or evaluation is shown. The same substring test
                // decides which wording is used.
                if (myAnswer != null && !myAnswer.isEmpty()) {
                    if (answerHtml != null && answerHtml.contains(myAnswer)) {
                        answer = answer.replace("questionParse", "正确答案是"
                                + answerHtml + "，你的答案是" + myAnswer
                                + "<br/><br/><font color='#f5a000'>解析：</font><br/>"
                                + analy);
                    } else {
                        answer = answer.replace("questionParse", "正确答案是"
                                + answerHtml + "，你的答案是" + myAnswer
                                + "回答错误" + "<br/><br/><font color='#f5a000'>解析：</font><br/>"
                                + analy);
                    }
                } else {
                    answer = answer.replace("questionParse", "正确答案是" + answerHtml
                            + "，你未作答"
                            + "<br/><br/><font color='#f5a000'>解析：</font><br/>"
                            + analy);
                }
            }
        }

        // The sub-question number is shown one-based, so child 0 appears as "(1)".
        answer = answer.replace("subjectName", "(" + (child + 1) + ")");
        answer = answer.replace("option0", title);
        // Stores mores in a hidden questype span, so the page can tell single-choice from
        // multi-choice questions.
        answer = answer.replace("saveValue",
                "<span id=\"questype\" style=\"display:none;\">" + mores
                        + "</span>");
        // The template must contain this exact placeholder row, or the options never appear.
        answer = answer.replace("<tr><td>option</td></tr>", optionRows);
        setAttribute(answer, child, parents, webview);
    }

    /**
     * 查看题目及答案解析
     */
    public static void setChoiceAndAnswerMy(Map<String, String> map,
                                            Context context, int child, int parents, WebView webview) {

        String content = map.get("content");
        String answer = map.get("answer");
        String analytical = map.get("analytical");
        // Uses the look-and-parse template with questype fixed to 0 and questAnswer fixed to Z.
        String questAnswer = getFromAssets(context, "questionLookParse.html");
        questAnswer = questAnswer.replace("questionTopic", content);
        // The title value must be non-null, since String.replace throws on a null replacement.
        questAnswer = questAnswer.replace("subjectName", map.get("title"));
        questAnswer = questAnswer
                .replace(
                        "saveValue",
                        "<span id=\"questype\" style=\"display:none;\">0</span><span id=\"questAnswer\" style=\"display:none;\">Z</span>");
        String answerParse = "";
        // Answer and analysis rows start hidden (display: none) and carry the ids parsetr and
        // answertr. Either row is left out when its value is null.
        if (answer != null) {
            answerParse = answerParse
                    + "<tr id=\"parsetr\" style=\"display: none;\"><td><font color='#f5a000'>答案 :</font><br/>"
                    + answer + " </td></tr>";
        }
        if (analytical != null) {
            answerParse = answerParse
                    + "<tr id=\"answertr\" style=\"display: none;\"><td><font color='#f5a000'>解析 :</font><br/>"
                    + analytical + " </td></tr>";
        }
        questAnswer = questAnswer.replace("<tr><td>option</td></tr>",
                answerParse);

        setAttribute(questAnswer, child, parents, webview);
    }

    /**
     * 查看选择题及答案解析
     */
    public static void setProblemAndAnswer(Map<String, String> map,
                                           Context context, List<String> value, int child, int parents, WebView webview) {

        // Same template as setChoiceAndAnswerMy, but filled with option rows and the extracted
        // correct letters.
        String answer = getFromAssets(context, "questionLookParse.html");
        String answerHtml = map.get("answer");
        String options = null;
        // Uses the same three-cut extraction as setProblem, but a null answer is allowed and
        // leaves options null.
        if (answerHtml != null) {
            // 第一次截取  去除<>标签
            options = answerHtml.substring(0, answerHtml.lastIndexOf("<"));
            // 第二次截取，去除</>标签
            while (">".equals(String.valueOf(options.charAt(options.length() - 1)))) {

                options = options
                        .substring(0, options.lastIndexOf("<"));

            }
            // 第三次截取，获取真正的答案
            options = options.substring(options.lastIndexOf(">") + 1);
        }
        String many = "0";
        String answerLetters = "";// 真是答案
        // With no answer, answerLetters stays empty and many stays "0".
        if (options != null) {
            char[] charAnswer = new char[options.length()];
            for (int i = 0; i < options.length(); i++) {

                charAnswer[i] = options.charAt(i);
            }
            for (int i = 0; i < charAnswer.length; i++) {
                for (int j = 0; j < OPTION_LABELS.length; j++) {
                    if (String.valueOf(charAnswer[i]).equals(OPTION_LABELS[j])) {
                        answerLetters += String.valueOf(charAnswer[i]);

                    }
                }

            }
            if (answerLetters.length() > 1) {
                many = "1";

            }
        }
        // Joins the letters with commas. "ACD" becomes "A,C" on the first pass and "A,C,D" on the
        // second; a single letter or an empty string is used unchanged.
        String correctAnswer = answerLetters;
        // 以逗号连接答案
        if (answerLetters.length() > 1) {
            for (int i = 0; i < answerLetters.length() - 1; i++) {
                if (i == 0) {
                    correctAnswer = answerLetters.charAt(i) + ","
                            + answerLetters.charAt(i + 1);
                } else {
                    correctAnswer += "," + answerLetters.charAt(i + 1);
                }
            }
        }
        // title and content must both be present, since String.replace throws on a null
        // replacement.
        answer = answer.replace("subjectName", map.get("title"));
        answer = answer.replace("questionTopic", map.get("content"));
        // Hidden spans hold the multi-choice flag, a questype of 1 and the comma-joined correct
        // answer.
        answer = answer
                .replace(
                        "saveValue",
                        "<span id=\"many\" style=\"display:none;\">"
                                + many
                                + "</span><span id=\"questype\" style=\"display:none;\">1</span><span id=\"questAnswer\" style=\"display:none;\">"
                                + correctAnswer + "</span>");
        String optionRows = "";
        for (int i = 0; i < value.size(); i++) {
            // Single-choice rows use class curr1 and multi-choice rows use curr3.
            if ("0".equals(many)) {
                optionRows += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr1\"><p><span>"
                        + OPTION_LABELS[i]
                        + "</span></p>"
                        + "</div><p>"
                        + value.get(i)
                        + "</p></div></td></tr>";
            } else {
                optionRows += "<tr class=\"ansew\"><td><div class=\"xe-widget\"><div class=\"curr3\"><p><span>"
                        + OPTION_LABELS[i]
                        + "</span></p>"
                        + "</div><p>"
                        + value.get(i)
                        + "</p></div></td></tr>";
            }
        }
        String analytical = map.get("analytical");
        // The hidden answer row shows the raw answerHtml, not the extracted letters.
        if (answerHtml != null) {
            optionRows = optionRows
                    + "<tr id=\"parsetr\" style=\"display: none;\"><td><font color='#f5a000'>答案 :</font><br/>"
                    + answerHtml + " </td></tr>";
        }
        if (analytical != null) {
            optionRows = optionRows
                    + "<tr id=\"answertr\" style=\"display: none;\"><td><font color='#f5a000'>解析 :</font><br/>"
                    + analytical + " </td></tr>";
        }
        answer = answer.replace("<tr><td>option</td></tr>", optionRows);

        setAttribute(answer, child, parents, webview);
    }

    /**
     * 设置属性
     */
    public static void setAttribute(String answer, int child, int parents, WebView webview) {
        // Replaces every occurrence of the words child and parents anywhere in the page, question
        // text included. The child number is shown one-based: child 0 with parents 5 becomes "1"
        // and "5".
        answer = answer.replace("child", child + 1 + "");
        answer = answer.replace("parents", parents + "");
        // Turns relative image paths beginning with images/ into absolute server URLs, since the
        // asset folder base URL would not resolve them.
        answer = answer.replace("src=\"images/", "src=\"http://api.edu-app.example:82/");
        // Strips MathML namespace prefixes: "<mml:math>" becomes "<math>" and "xmlns:mml=" becomes
        // "xmlns=".
        answer = answer.replace("mml:", "");
        answer = answer.replace(":mml", "");
        // JavaScript is enabled before loading so that the template's scripts run.
        webview.getSettings().setJavaScriptEnabled(true);

        // The asset folder serves as the base URL, so relative links in the template resolve to
        // bundled files.
        webview.loadDataWithBaseURL("file:///android_asset/", answer + "",
                "text/html", ENCODING, "http://www.edu-app.example");
    }

    /**
     * 作业模式
     */
    public static void HomeWorkMod(Map<String, String> map, int child,
                                   int parents, WebView webview) {

        // Builds the full page inline rather than from an asset, so setAttribute is not used. Here
        // child is shown as given, not one-based.
        String question = map.get("content");
        String tip = map.get("title");
        String type = map.get("type");
        String content;
        String background = "ffffff";
        String borderStyle = "border-bottom:1px solid #E8E8E8;";// 边框类型
        // As in setChoiceAndAnswer, any non-null type switches to a grey background with no
        // border.
        if (type != null) {
            background = "f5f5f5";
            borderStyle = "";
        }
        webview.getSettings().setJavaScriptEnabled(true);
        // The page loads jQuery and MathJax from the server. On load it binds a click handler to
        // every img that navigates to a custom image-scheme URL with that image's src appended as
        // the path parameter.
        content = "<html><head>  "
                + "<script type=\"text/javascript\" src=\"http://www.edu-app.example/static/js/_jquery.js\"></script>"
                + "<script type=\"text/javascript\" "
                + "src=\"http://www.edu-app.example/static/js/_MathJax/MathJax.js?config=MML_HTMLorMML-full\"></script>"
                + "<style type=\"text/css\">" + "img{max-width:100% !important;}"
                + ".founderdotem{\n"
                + "        background:url(\"file:///android_asset/point.jpg\") no-repeat bottom center; display:inline-block; padding-bottom:5px;\n"
                + "        }" + "</style></head>"
                + "<body style=\"height:44px; line-height:44px; background:#"
                + background
                + "; width:100%;"
                + "margin:0; padding:0;\">"
                + "<span style=\\\"display:block;background-color:#f5f5f5;height:44px;width:100%%;line-height:3;position:relative;margin-top:5px;\\\">"
                + "<div style=\"height:44px; line-height:44px; background:#FFF; width:100%;"
                + borderStyle
                + "\">\n"
                + "        <span style=\"float:left; margin-left:10px; font-size:15px;color:#333333; \">"
                + tip
                + "</span>\n"
                + "        <span style=\"float:right; margin-right:15px; \"><font style=\"font-size:30px; color:#f5a000;\">"
                + child
                + "</font> /<font style=\"color:#666666;\">"
                + parents
                + "</font></span>\n"
                + "    </div>"
                + "<table style=\"width:100%%;padding:0 10px\">\n"
                + "<tr><td style=\"float:left; margin-left:10px;word-break:break-all; word-wrap:break-word;\">"
                + question + "</td></tr>" + "</table>" + "<script "
                + "type=\"text/javascript\">" + "window.onload "
                + "= function () {"
                + "$(\"img\").click("
                + "function(){"
                + "window.location.href "
                + "= 'image://click/url?path='"
                + "+$(this).attr(\"src\")"
                + ";});};</script>"
                + "</body>"
                + "</html>\n";
        // Repeats setAttribute's image-path and mml rewrites, because this page skips that method.
        content = content.replace("src=\"images/", "src=\"http://api.edu-app.example:82/");
        content = content.replace("mml:", "");
        content = content.replace(":mml", "");
        webview.loadDataWithBaseURL("file:///android_asset/", content, "text/html", ENCODING, "http://www.edu-app.example");

    }

    /**
     * 提交作业的数据
     *
     * @param questionList
     */
    public static List<MyAnswer> submitHomework(
            ArrayList<QuestionItem> questionList) {

        // Produces one MyAnswer per question, in list order, holding the question's OrigDocID, its
        // answer and its answer picture.
        List<MyAnswer> myAnswerList = new ArrayList<MyAnswer>();

        for (int i = 0; i < questionList.size(); i++) {
            MyAnswer myAnswer = new MyAnswer();
            String origDocId = questionList.get(i).getOrigDocID();
            String answer = questionList.get(i).getMyAnswer();
            String pic = questionList.get(i).getAnswer_pic();
            myAnswer.setQuestion_id(origDocId);
            // Setters run only for non-null values, so a null answer or picture leaves the
            // MyAnswer field as its default.
            if (answer != null) {
                myAnswer.setAnswer(answer);
            }
            if (pic != null) {
                myAnswer.setAnswer_pic(pic);
            }
            // The sub-question list is attached only when sub-topics exist and are non-empty.
            // Sub-answers are keyed by TqID instead of OrigDocID.
            if (questionList.get(i).getSubTopics() != null
                    && questionList.get(i).getSubTopics().size() != 0) {
                List<MyAnswer> myAnswerList_topic = new ArrayList<MyAnswer>();
                for (int j = 0; j < questionList.get(i).getSubTopics().size(); j++) {
                    MyAnswer myAnswer_topic = new MyAnswer();
                    String origDocId_topic = questionList.get(i).getSubTopics()
                            .get(j).getTqID();
                    String answer_topic = questionList.get(i).getSubTopics()
                            .get(j).getMyAnswer();
                    String pic_topic = questionList.get(i).getSubTopics()
                            .get(j).getAnswer_pic();
                    myAnswer_topic.setQuestion_id(origDocId_topic);
                    if (answer_topic != null) {
                        myAnswer_topic.setAnswer(answer_topic);
                    }
                    if (pic_topic != null) {
                        myAnswer_topic.setAnswer_pic(pic_topic);
                    }
                    myAnswerList_topic.add(myAnswer_topic);
                }
                myAnswer.setSubquestion(myAnswerList_topic);
            }

            myAnswerList.add(myAnswer);
        }
        return myAnswerList;
    }

    /**
     * 手工题型选择题解析
     *
     * @param testXml
     * @return
     */
    public static String GetXMLContent(String testXml) {
        Document doc = null;
        // Runs only when the text contains an inner index tag; any other input is returned
        // unchanged at the end.
        if (testXml.contains("<内部序号>") ) {// 题干中包含内部序号标签时按顺序重新编号

            // Renames every occurrence of the tag word, including inside closing tags, to the
            // ASCII name neibu before parsing. Any early return after this point yields the
            // renamed text.
            testXml = testXml.replace("内部序号", "neibu");

            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
                    .newInstance();
            try {
                // Turns off external general and parameter entities. A parser that does not
                // support these features throws, and the code then carries on parsing with its
                // defaults.
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // 解析器不支持这些特性时忽略
            }
            DocumentBuilder docBuilder;
            try {
                docBuilder = docBuilderFactory.newDocumentBuilder();

                // testXml must be well-formed XML with a single root. A parse failure leaves doc
                // null and returns the renamed text.
                doc = docBuilder.parse(new InputSource(new StringReader(
                        testXml)));

                NodeList nl = doc.getElementsByTagName("neibu");

                if (nl == null || nl.getLength() == 0) {
                    return testXml;
                }
                // Numbers the tags 1, 2, 3… in document order.
                for (int i = 0; i < nl.getLength(); i++) {
                    NodeList list = nl.item(i).getChildNodes();
                    // Sets the text of the first child only, leaving any further children in
                    // place. An element with no children gets the number as its own text.
                    if (list != null && list.getLength() > 0) {
                        list.item(0).setTextContent((i + 1) + "");
                    } else {
                        nl.item(i).setTextContent((i + 1) + "");
                    }
                }
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (doc == null) {
                return testXml;
            }

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer t;
            try {
                t = tf.newTransformer();
                t.setOutputProperty(OutputKeys.ENCODING, "GB23121");
                // Serialises the edited DOM into a byte buffer and converts it back to a string.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                t.transform(new DOMSource(doc), new StreamResult(bos));
                String xmlStr = bos.toString();
                // Removing the renamed tags leaves only the new numbers. For example,
                // "<neibu>x</neibu>…<neibu>y</neibu>" becomes "1…2".
                xmlStr = xmlStr.replace("<neibu>", "");
                xmlStr = xmlStr.replace("</neibu>", "");

                return xmlStr;

            } catch (TransformerConfigurationException e) {
                e.printStackTrace();
            } catch (TransformerException e) {
                e.printStackTrace();
            }
        }
        // Also reached when serialising fails, in which case the renamed text is returned.
        return testXml;

    }

    /**
     * 获取assets下面的文件数据到String类型
     *
     * @param context
     * @param fileName
     * @return
     */
    public static String getFromAssets(Context context, String fileName) {
        // Returns an empty string when the asset cannot be opened or read, and every template path
        // builds on it.
        String result = "";
        try {
            InputStream in = context.getResources().getAssets().open(fileName);
            // Sizes the buffer from available() and fills it with a single read, then decodes the
            // bytes as UTF-8.
            int lenght = in.available();
            byte[] buffer = new byte[lenght];
            in.read(buffer);

            result = EncodingUtils.getString(buffer, ENCODING);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
