/*
 * Turns answered QuestionItems into BigQuestion records, with one SubQuestion per part and a grade
 * code, either for every question or only for those graded wrong. Both builders grade the same
 * way. A choice part's key is cut out of its HTML answer text and compared with the student's
 * answer by exact string equality: "0" means no answer, "1" a match, "2" a mismatch, and "3" a
 * non-choice item that is not compared. A question with parts is graded from its parts' codes.
 * makeErrorQuestions also updates the QuseionResultsEntity at the same index, so that list, when
 * given, must be at least as long as problemses.
 */
package app.practice.subject;

import app.exam.BigQuestion;
import app.exam.SubQuestion;
import app.question.QuestionItem;

import com.solteto.student.activity.practices.bean.QuseionResultsEntity;

import java.util.ArrayList;
import java.util.List;

public class QuestionBuilder {
    /**
     * 生成错题列表：含小题的大题，有小题答错即为错题；
     * 全部小题都对才算对
     */
    public static ArrayList<BigQuestion> makeErrorQuestions(String subjectId, ArrayList<QuestionItem> problemses, List<QuseionResultsEntity> questionList) {
        ArrayList<BigQuestion> mErrorQuestionList = new ArrayList<BigQuestion>();
        for (int i = 0; i < problemses.size(); i++) {
            BigQuestion bq = new BigQuestion();
            bq.setType(problemses.get(i).getType());
            bq.setSubject_id(problemses.get(i).getOrigSubjID());//真实subjectId
            bq.setQuesID(problemses.get(i).getOrigDocID());//真实quesId
            bq.setOrigKeyCascadeID(problemses.get(i).getOrigKeyCascadeID());
            bq.setOrigKeyID(problemses.get(i).getOrigKeyID());
            if (problemses.get(i).getSubTopics() != null && problemses.get(i).getSubTopics().size() != 0) {
                ArrayList<SubQuestion> subArray = new ArrayList<SubQuestion>();
                for (int j = 0; j < problemses.get(i).getSubTopics().size(); j++) {
                    SubQuestion sq = new SubQuestion();
                    sq.setQuesID(problemses.get(i).getOrigDocID());//真实quesId
                    sq.setSubQuesID(problemses.get(i).getSubTopics().get(j).getTqID());
                    String myAnswer = problemses.get(i).getSubTopics().get(j).getMyAnswer();
                    sq.setMyAnswer(myAnswer == null ? "" : myAnswer);
                    if (problemses.get(i).getSubTopics().get(j).isChoice()) {
                        // The answer must contain '<', or substring(0, -1) throws. Cutting at the
                        // last '<' drops the trailing tag, e.g. "<p>A</p><br>" becomes "<p>A</p>".
                        String rightAnswer = problemses.get(i).getSubTopics().get(j).getAnswer().substring(0, problemses.get(i).getSubTopics().get(j).getAnswer().lastIndexOf("<"));
                        String options = "";
                        if (rightAnswer.length() == 0) {
                            sq.setRightAnswer("");
                        } else {
                            // Strips closing tags from the end one at a time: "<p>A</p>" becomes
                            // "<p>A", which no longer ends in '>', so the loop stops.
                            while (rightAnswer.length() > 0 && ">".equals(String.valueOf(rightAnswer.charAt(rightAnswer.length() - 1)))) {
                                rightAnswer = rightAnswer.substring(0, rightAnswer.lastIndexOf("<"));
                            }
                            // Keeps the text after the last '>', so "<p>A" gives "A"; with no '>'
                            // present lastIndexOf returns -1 and the whole string is kept.
                            options = rightAnswer.substring(rightAnswer.lastIndexOf(">") + 1);
                            sq.setRightAnswer(options);
                        }
                        // options stays "" when the key came out empty, so in that case any
                        // non-empty answer is graded "2".
                        if (myAnswer == null || myAnswer.isEmpty()) {
                            sq.setExamResult("0");
                        } else {
                            if (options.equals(myAnswer)) {
                                sq.setExamResult("1");
                            } else {
                                sq.setExamResult("2");
                            }
                        }
                    } else {
                        String rightAnswer = problemses.get(i).getSubTopics().get(j).getAnswer();
                        sq.setRightAnswer(rightAnswer);
                        sq.setExamResult("3");//主观题不需要对比答案
                    }
                    subArray.add(sq);
                }
                bq.setSubArray(subArray);
                String str = "";
                boolean isRight = false;
                // The flag is set when any part is not "1", and str joins all the codes in order,
                // e.g. parts graded 1, 2, 0 give "120".
                for (int k = 0; k < subArray.size(); k++) {
                    if (!subArray.get(k).getExamResult().equals("1")) {
                        isRight = true;
                    }
                    str += subArray.get(k).getExamResult();
                }
                // A question is wrong only if some part is "2". So "120" gives "2" and "11" gives
                // "1", while "13" or "10" match neither branch and leave isRight at the
                // BigQuestion default.
                if (isRight && str.contains("2")) {
                    bq.setIsRight("2");
                }
                if (!isRight) {
                    bq.setIsRight("1");
                }
            } else {
                String myAnswer = problemses.get(i).getMyAnswer();
                bq.setMyAnswer(myAnswer);
                String rightAnswer = problemses.get(i).getRightAnswer();
                bq.setRightAnswer(rightAnswer);
                if (problemses.get(i).isChoose()) {
                    if (questionList != null) {
                        // A single choice question first gets the add-error view hidden, and it is
                        // shown below only if graded "2"; non-choice questions and questions with
                        // parts are not reset here.
                        questionList.get(i).setShowAddErrorView(false);
                    }
                    // A null key becomes "" so the comparison has a value; the student's answer is
                    // the receiver of equals and is checked for null first.
                    rightAnswer = rightAnswer == null ? "" : rightAnswer;
                    if (myAnswer == null || myAnswer.isEmpty()) {
                        bq.setIsRight("0");
                    } else {
                        if (myAnswer.equals(rightAnswer)) {
                            bq.setIsRight("1");
                        } else {
                            bq.setIsRight("2");
                        }
                    }
                } else {
                    bq.setIsRight("3");
                }
            }
            // Only "2" counts as an error; unanswered ("0") and not compared ("3") questions are
            // not collected.
            if (bq != null && "2".equals(bq.getIsRight())) {
                mErrorQuestionList.add(bq);
                if (questionList != null) {
                    questionList.get(i).setShowAddErrorView(true);
                }
            }
        }
        return mErrorQuestionList;
    }

    /**
     *
     * @param type   不再重要,没用到
     * @param subjectId
     * @param problemses
     * @return
     */
    public static ArrayList<BigQuestion> makeBigQuestions(String type,String subjectId, ArrayList<QuestionItem> problemses) {
        ArrayList<BigQuestion> bigQuestions = new ArrayList<BigQuestion>();
        for (int i = 0; i < problemses.size(); i++) {
            BigQuestion bq = new BigQuestion();
            bq.setType(problemses.get(i).getType());
            // Unlike makeErrorQuestions, the subject id here is the caller's argument, not the
            // item's original one.
            bq.setSubject_id(subjectId);
            bq.setQuesID(problemses.get(i).getOrigDocID());
            bq.setOrigKeyCascadeID(problemses.get(i).getOrigKeyCascadeID());
            bq.setOrigKeyID(problemses.get(i).getOrigKeyID());
            if (problemses.get(i).getSubTopics() != null && problemses.get(i).getSubTopics().size() != 0) {
                ArrayList<SubQuestion> subArray = new ArrayList<SubQuestion>();
                for (int j = 0; j < problemses.get(i).getSubTopics().size(); j++) {
                    SubQuestion sq = new SubQuestion();
                    sq.setQuesID(problemses.get(i).getOrigDocID());//真实quesId
                    sq.setSubQuesID(problemses.get(i).getSubTopics().get(j).getTqID());
                    String myAnswer = problemses.get(i).getSubTopics().get(j).getMyAnswer();
                    sq.setMyAnswer(myAnswer == null ? "" : myAnswer);
                    if (problemses.get(i).getSubTopics().get(j).isChoice()) {
                        String rightAnswer = problemses.get(i).getSubTopics().get(j).getAnswer().substring(0, problemses.get(i).getSubTopics().get(j).getAnswer().lastIndexOf("<"));
                        // The loop stops once the text is empty, as when nothing comes before the
                        // last '<' in "<br>", so the key becomes "".
                        while (rightAnswer.length() > 0 && ">".equals(String.valueOf(rightAnswer.charAt(rightAnswer.length() - 1)))) {
                            rightAnswer = rightAnswer.substring(0, rightAnswer.lastIndexOf("<"));
                        }
                        // Same key extraction as in makeErrorQuestions: "<p>A</p><br>" yields "A".
                        rightAnswer = rightAnswer.substring(rightAnswer.lastIndexOf(">") + 1);
                        sq.setRightAnswer(rightAnswer);
                        if (myAnswer == null || myAnswer.isEmpty()) {
                            sq.setExamResult("0");
                        } else {
                            if (rightAnswer.equals(myAnswer)) {
                                sq.setExamResult("1");
                            } else {
                                sq.setExamResult("2");
                            }
                        }
                    } else {
                        String rightAnswer = problemses.get(i).getSubTopics().get(j).getAnswer();
                        sq.setRightAnswer(rightAnswer);
                        sq.setExamResult("3");//主观题不需要对比答案
                    }
                    subArray.add(sq);
                }
                bq.setSubArray(subArray);
                String str = "";
                boolean isRight = false;
                for (int k = 0; k < subArray.size(); k++) {
                    if (!subArray.get(k).getExamResult().equals("1")) {
                        isRight = true;
                    }
                    str += subArray.get(k).getExamResult();
                }
                if (isRight && str.contains("2")) {
                    bq.setIsRight("2");
                }
                if (!isRight) {
                    bq.setIsRight("1");
                }
            } else {
                String myAnswer = problemses.get(i).getMyAnswer();
                bq.setMyAnswer(myAnswer);
                String rightAnswer = problemses.get(i).getRightAnswer();
                bq.setRightAnswer(rightAnswer);
                if (problemses.get(i).isChoose()) {
                    rightAnswer = rightAnswer == null ? "" : rightAnswer;
                    if (myAnswer == null || myAnswer.isEmpty()) {
                        bq.setIsRight("0");
                    } else {
                        if (myAnswer.equals(rightAnswer)) {
                            bq.setIsRight("1");
                        } else {
                            bq.setIsRight("2");
                        }
                    }
                } else {
                    bq.setIsRight("3");
                }
            }
            // Every item is kept whatever its grade, in input order, so index i of the result
            // matches index i of problemses.
            bigQuestions.add(bq);
        }
        return bigQuestions;
    }
}
