package kd.imc.rim.common.invoice.recognition.listener;

/**
 * Receives the results of a recognition as they come, page by page, while a file is being
 * recognised.
 */
public interface IRecognitionListener {

    /**
     * Called for each recognised page of a file, or once with an error description when the file
     * stops.
     */
    void handle(RecognitionListenerResult recognitionListenerResult);
}
